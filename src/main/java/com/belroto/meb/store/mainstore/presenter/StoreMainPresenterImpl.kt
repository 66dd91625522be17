package com.belroto.meb.store.mainstore.presenter

import unnamed.BackgroundScope
import unnamed.BookDetailCache
import unnamed.CartChangedEvent
import unnamed.CoroutineLauncher
import unnamed.EventBusHelper
import unnamed.ServiceLocator
import unnamed.ShelfActionListener
import unnamed.StoreTabType

/**
 * Hands the toolbar buttons to the store root (search, back, cart), brings the cart from the
 * server when the store opens and drops the pager pages an earlier store visit left behind.
 */
class StoreMainPresenterImpl(private val view: ShelfActionListener) : StoreMainPresenter {

    override fun onClickSearchButton() = view.onRetryClicked()

    override fun onClickBackButton() = view.onSyncClicked()

    override fun onClickCartButton() = view.onRefreshClicked()

    override fun sync() {
        CoroutineLauncher.launch(BackgroundScope) {
            ServiceLocator.cartService.fetchCart()
            EventBusHelper.postBus(CartChangedEvent())
        }
    }

    // The store opens on its first tab.
    override fun loadFirstPage() {
        EventBusHelper.postBus(StoreTabType.ALL)
    }

    override fun clearCache() {
        BookDetailCache.getInstance().items.clear()
    }
}
