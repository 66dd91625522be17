/*
 * Holds the state of one category-group row for search: observable fields keep whether the group
 * is selected, its icon, the chosen categories and a summary text. select and deselect change the
 * flag and icon together. setSelectedCategories stores the list and rebuilds the text. The group
 * with id 0 always has an empty text and ignores category lists.
 */
package unnamed

import android.graphics.drawable.Drawable

import androidx.databinding.ObservableBoolean

import com.belroto.meb.R
import com.belroto.meb.search.StoreCategoryModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

class SearchCategoryGroupItem(
    val groupId: Int,
    val name: String = "",
    val categories: List<StoreCategoryModel> = listOf(),
    initialSelectedCategories: List<StoreCategoryModel> = listOf(),
    isSelected: Boolean
) : IBaseAdapterItemViewModel {

    val selected = ObservableBoolean(isSelected)
    /**
     * The first icon depends on the starting selection. After that only select and deselect change
     * it.
     */
    val icon = ObservableValue<Drawable>(
        UIUtils.getDrawable(
            if (selected.get()) R.mipmap.check_box_circle_blue else R.drawable.circle
        )
    )
    val hasCategories = categories.isNotEmpty()
    val selectedCategories = ObservableValue(initialSelectedCategories)
    /**
     * selected is declared above this field, so isSelected already holds the constructor value
     * when buildSelectedText runs here.
     */
    val selectedText = ObservableValue(
        buildSelectedText(initialSelectedCategories)
    )

    // True when the group is selected but no single category was picked.
    val hasSelectedCategories: Boolean
        get() = isSelected && selectedCategories.get().isNullOrEmpty()
    /**
     * Id 0 is the all group. It has no summary text and no category list of its own.
     */
    val isAllGroup: Boolean
        get() = groupId == 0

    val isSelected: Boolean
        get() = selected.get()

    fun deselect() {
        selected.set(false)
        selectedCategories.set(listOf())
        icon.set(UIUtils.getDrawable(R.drawable.circle))
    }

    fun select() {
        // A second select returns here, so neither the icon nor the text is set again.
        if (isSelected) return

        selected.set(true)
        icon.set(
            UIUtils.getDrawable(
                R.mipmap.check_box_circle_blue
            )
        )
        // The all group stops after the flag and icon, so its text stays empty.
        if (isAllGroup) return
        selectedText.set(
            buildSelectedText(selectedCategories.get() ?: listOf())
        )
    }

    fun setSelectedCategories(selectedCategories: List<StoreCategoryModel>) {
        if (isAllGroup) return

        this.selectedCategories.set(selectedCategories)
        selectedText.set(buildSelectedText(selectedCategories))
    }

    /**
     * Example: no categories gives the "all" string if the group is selected and an empty text if
     * not. One category gives its name, and three give the multiple-categories string formatted
     * with 3.
     */
    fun buildSelectedText(selectedCategories: List<StoreCategoryModel>) = if (isAllGroup) {
        ""
    } else when (selectedCategories.size) {
        0 -> if (isSelected) {
            LocalizationHelper.getLocalizedString(R.string.search_advance_categories_all)
        } else {
            ""
        }

        1 -> selectedCategories.first().name
        else -> LocalizationHelper.getLocalizedFormattedString(
            R.string.search_advance_selected_multiple_categories,
            selectedCategories.size
        )
    }

    override fun getLayoutId(): Int = R.layout.recyclerview_item_search_category_group
}
