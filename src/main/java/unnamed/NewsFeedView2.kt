/*
 * View contract for receiving adapter item lists and an AdvanceSearchCategoriesViewModel
 * presenter, and for showing loading.
 */
package unnamed

import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

interface NewsFeedView2 {
    fun updateItems(items: List<IBaseAdapterItemViewModel>)
    fun setPresenter(presenter: AdvanceSearchCategoriesViewModel)
    fun showLoading()
}
