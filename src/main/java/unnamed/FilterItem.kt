/*
 * Filter rows for a shelf filter dialog, each either a filter mode or a named category, all
 * sharing one layout. Each item keeps an observable selected flag and an observable text color. A
 * callback registered in init recomputes the color whenever the flag changes, so bindings only
 * need to toggle selected.
 */
package unnamed

import android.content.Context
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import com.belroto.meb.R
import com.belroto.meb.view.ThemeBindingHelper
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

sealed class FilterItem(private val _enabled : Boolean) : IBaseAdapterItemWithDiffCallback {
	val enabled: Boolean
		get() = _enabled
	val selected = ObservableBoolean(false)
	val textColor = ObservableInt()

	/**
	 * The color is set once before the callback exists, so an unselected item starts with the
	 * theme text color rather than 0.
	 */
	init {
		updateTextColor(selected.get())
		selected.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
			override fun onPropertyChanged(observable: Observable?, i: Int) {
				updateTextColor((observable as ObservableBoolean).get())
			}
		})
	}

	private fun updateTextColor(isSelected: Boolean) {
		textColor.set(
			if (isSelected) ThemeBindingHelper.linkColor() else ThemeColors.getAttrColor(R.attr.app_theme_text_color)
		)
	}

	override fun getLayoutId(): Int {
		return R.layout.shelf_filter_dialog_item
	}

	abstract fun getLabel(context: Context): String

	class FilterModeItem(val filterMode: FilterMode, enabled: Boolean) : FilterItem(enabled) {
		override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
			// Identity compares label resource ids, so two modes with the same label count as one
			// row.
			return item is FilterModeItem && item.filterMode.labelResId == filterMode.labelResId
		}

		/**
		 * Always true, so only identity decides; a change in enabled alone does not mark the row
		 * as changed.
		 */
		override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
			return true
		}

		override fun getLabel(context: Context): String {
			return StringResources.getString(filterMode.labelResId)
		}
	}

	class CategoryItem(val categoryName: String, enabled: Boolean) : FilterItem(enabled) {
		override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
			return item is CategoryItem && item.categoryName == categoryName
		}

		override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
			return true
		}

		override fun getLabel(context: Context): String {
			return this.categoryName
		}
	}
}
