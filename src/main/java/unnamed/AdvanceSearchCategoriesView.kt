package unnamed

import com.belroto.meb.search.categories.AdvanceSearchCategoriesInitialData
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

/**
 * Screen contract for the advanced search categories page.
 */
interface AdvanceSearchCategoriesView {
    fun showCategories(categoriesData: AdvanceSearchCategoriesInitialData)
    fun refresh()
    /**
     * Replaces the shown list with these adapter items.
     */
    fun showItems(items: List<IBaseAdapterItemViewModel>)
}
