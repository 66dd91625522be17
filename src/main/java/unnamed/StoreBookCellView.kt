package unnamed

import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBookCellPresenter

/**
 * A book cell in the store that binds its detail view and is released with detachView.
 */
interface StoreBookCellView : IStoreBookCellPresenter {
    fun loadPromoBookByCurrentPromoCode()
    fun detachView()
    fun attachView(view: BookDetailView)
    fun getData(promoCode: String)
}
