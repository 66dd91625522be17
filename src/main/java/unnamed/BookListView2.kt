package unnamed

import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

interface BookListView2 {
    fun showItems(itemsPage: List<IBaseAdapterItemWithDiffCallback>)
    fun showError(message: String)
    fun clearViewState()
    fun showLoading()
    fun hideEmptyItem()
    fun hideLoading()
    fun showEmptyItem()
}
