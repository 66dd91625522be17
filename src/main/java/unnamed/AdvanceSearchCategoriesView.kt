package unnamed

import com.belroto.meb.search.categories.AdvanceSearchCategoriesInitialData
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

/**
 * Screen contract for the advanced search categories page.
 */
interface AdvanceSearchCategoriesView {
    fun showCategories(categoriesData: AdvanceSearchCategoriesInitialData) {}
    fun refresh() {}
    /**
     * Replaces the shown list with these adapter items.
     */
    fun showItems(items: List<IBaseAdapterItemViewModel>) {}

    // The categories page of one group (AdvanceSearchCategoriesFragment) answers these; the groups
    // page answers the ones above.
    fun setPresenter(viewModel: AdvanceSearchCategoriesViewModel) {}
    fun updateItems(items: List<IBaseAdapterItemViewModel>) {}
    fun showLoading() {}
}
