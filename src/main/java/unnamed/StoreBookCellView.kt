package unnamed

import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBookCellPresenter

/**
 * A book cell in the store that binds its detail view and is released with unbind.
 */
interface StoreBookCellView : IStoreBookCellPresenter {
    fun onBookClicked()
    fun unbind()
    fun bindDetailView(bookDetailView: BookDetailView)
    fun setTitle(title: String)
}
