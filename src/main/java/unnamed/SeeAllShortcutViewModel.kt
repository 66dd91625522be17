/*
 * Watches searchText for the see-all shortcut screen. On each change, it recomputes hasSearchText
 * and passes the current text to the presenter's onTabSelected, using an empty string when the
 * text is null. The presenter is captured only by this callback and is not stored as a property.
 */
package unnamed

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.belroto.meb.store.shortcut.seeallshortcut.ISeeAllShortcutPresenter
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel

class SeeAllShortcutViewModel
	(
		presenter
			:
			ISeeAllShortcutPresenter?

) : BaseRecyclerViewFragmentViewModel()
{
	val searchText
			:
			ObservableField<String>

			=
			ObservableField(
"")

	val hasSearchText
			:
			ObservableBoolean

			=
			ObservableBoolean(
				false
			)
	
	init
	{
		searchText.addOnPropertyChangedCallback(
			object
				:
				Observable.OnPropertyChangedCallback()
			{
				override
				fun
						onPropertyChanged(
						sender: Observable?,
						propertyId
						: Int
				)
				{
					val
							s
							=
							(sender
								as
								ObservableField<String>)
							.get()
					// Blank or whitespace-only text counts as no search text, so "  " sets false.
					hasSearchText.
					set(
						(s.isNullOrBlank()
								==
								false
								)
					)
					// With a null presenter, hasSearchText is still updated.
					if (presenter
							!=
							null
					)
					{
						presenter
                                .onTabSelected(
	                                searchText.get()
	                                    ?:
	                                    ""
		                        )
					}
				}
			}
		)
	}
}
