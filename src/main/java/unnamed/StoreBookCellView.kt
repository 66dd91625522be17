package unnamed

import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBookCellPresenter

/**
 * A book cell in the store that binds its detail view and is released with unbind.
 */
interface StoreBookCellView : IStoreBookCellPresenter {
    fun onBookClicked() = loadPromoBookByCurrentPromoCode()
    fun unbind() = detachView()
    fun bindDetailView(bookDetailView: BookDetailView) = attachView(bookDetailView)
    fun setTitle(title: String) = getData(title)

    // The same steps under the names ScannerPresenterImpl implements and its fragment calls.
    fun loadPromoBookByCurrentPromoCode()
    fun detachView()
    fun attachView(view: BookDetailView)
    fun getData(promoCode: String)
}
