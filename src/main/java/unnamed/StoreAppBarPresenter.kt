/*
 * Adds app-bar click handling and shelf-listener state to the main store app-bar presenter.
 */
package unnamed

import com.belroto.meb.store.mainstore.presenter.IMainStoreAppBarPresenter

interface StoreAppBarPresenter: IMainStoreAppBarPresenter {
    fun onAppBarClick()
    fun setAppBarState(listener: ShelfActionListener)
}
