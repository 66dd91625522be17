/*
 * Binds one store search suggestion row to a SearchSuggestionItem and a
 * StoreSingleSearchPresenter. Setters set a dirty bit and request a rebind; executeBindings shows
 * the item's styled text and picks which of two icons is visible from its selected state. A click
 * on the clickable layout calls the presenter's onClickSearchSuggestion with the current item.
 */
package unnamed;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.search.StoreSingleSearchPresenter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class StoreSearchSuggestionBinding extends BaseSearchSuggestionBinding implements OnClickListener.ClickHandler {
	public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
	public static final SparseIntArray VIEWS_WITH_IDS = null;
	public final LinearLayout rootLayout;
	public final LinearLayout clickableLayout;
	public final ImageView leadingIcon;
	public final ImageView trailingIcon;
	public final TextView suggestionText;
	public final View.OnClickListener clickListener;
	/**
	 * Bit 1 means the presenter was set, 2 the suggestion was set and 4 a full refresh from
	 * invalidateAll.
	 */
	public long dirtyFlags;

	public StoreSearchSuggestionBinding(DataBindingComponent component, View view) {
		this(component, view, ViewDataBinding.mapBindings(component, view, 5, INCLUDES, VIEWS_WITH_IDS));
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
		long l = dirtyFlags;
		boolean flag;
		if(l != 0L) {
			flag = true;
		} else {
			flag = false;
		}
		return flag;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 4L;
		}
		requestRebind();
	}

	@Override
	public final void onViewClicked(int sourceId, View suggestion) {
		StoreSingleSearchPresenter presenter = this.presenter;
		SearchSuggestionItem item = this.suggestion;
		boolean execution = false;

		if (presenter != null) {
			execution = true;
		}

		if (execution) {
			presenter.onClickSearchSuggestion(item);
		}

	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		if(BR.presenter == variableId) {
		setPresenter((StoreSingleSearchPresenter)variable);
		return true;
		}
		// 57 is the variable id this binding accepts for the suggestion, matching the id
		// setSuggestion notifies with.
		if(57 == variableId) {
		setSuggestion((SearchSuggestionItem)variable);
		return true;
		}
		return false;
	}

	public void setPresenter(StoreSingleSearchPresenter presenter) {
		this.presenter = presenter;
		synchronized(this) {
		// Bit 1 lies outside every mask in executeBindings, so a new presenter changes no view and
		// is only used on the next click.
		dirtyFlags |= 1L;
		}
		notifyPropertyChanged(BR.presenter);
		super.requestRebind();
	}

	public void setSuggestion(SearchSuggestionItem item) {
		suggestion = item;
		synchronized(this) {
		dirtyFlags |= 2L;
		}
		notifyPropertyChanged(57);
		super.requestRebind();
	}

	@Override
	public boolean onFieldChange(int i, Object obj, int j) {
		return false;
	}

	@Override
	public void executeBindings() {
		long varFlag = 0;
		Spannable txtSpan;
		boolean hasSelected = false;
		int suggestionIconBinding = 0;
		int selected = 0;

		synchronized (this) {
			varFlag = dirtyFlags;
			dirtyFlags = 0l;
		}

		SearchSuggestionItem item = suggestion;
		// Mask 6 covers a new suggestion or a full refresh; a null item reads as unselected with
		// no text.
		long flag = varFlag & 6;
		txtSpan = null;
		if (flag != 0) {
			boolean itemSelected = false;
			if (item != null) {
				itemSelected = item.isSelected();
				txtSpan = item.getTextSpan();
			}
			if (flag != 0) {
				if (itemSelected) {
					varFlag |= 16;
				} else {
					varFlag |= 8;
				}
			}
			// Selected shows the trailing icon and hides the leading one (0 is View.VISIBLE, 8 is
			// View.GONE); unselected does the reverse, so exactly one icon is shown.
			if (itemSelected) {
				suggestionIconBinding = 0;
			} else {
				suggestionIconBinding = 8;
			}

			hasSelected = !itemSelected;
			if ((varFlag & 6) != 0) {
				if (hasSelected) {
					varFlag |= 64;
				} else {
					varFlag |= 32;
				}
			}
			if (hasSelected) {
				selected = 0;
			} else {
				selected = 8;
			}
		}
		// The click listener is attached only on a full refresh, which the constructor triggers
		// through invalidateAll.
		if ((varFlag & 4) != 0) {
			clickableLayout.setOnClickListener(clickListener);
		}
		if ((varFlag & 6) != 0) {
			leadingIcon.setVisibility(selected);
			trailingIcon.setVisibility(suggestionIconBinding);
			TextViewBindingAdapter.setText(suggestionText, txtSpan);
		}
	}

	public StoreSearchSuggestionBinding(DataBindingComponent component, View view, Object[] bindings) {
		// Zero observed slots are requested, so onFieldChange has nothing to handle; bindings are
		// root, clickable layout, leading icon, trailing icon and text.
		super(component, view, 0);
		dirtyFlags = -1L;
		rootLayout = (LinearLayout)bindings[0];
		rootLayout.setTag(null);
		clickableLayout = (LinearLayout)bindings[1];
		clickableLayout.setTag(null);
		leadingIcon = (ImageView)bindings[2];
		leadingIcon.setTag(null);
		trailingIcon = (ImageView)bindings[3];
		trailingIcon.setTag(null);
		suggestionText = (TextView)bindings[4];
		suggestionText.setTag(null);
		setRootTag(view);
		clickListener = new OnClickListener(this, 1);
		invalidateAll();
	}
}
