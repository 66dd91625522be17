/*
 * Relays app-bar button presses to the attached ShelfActionListener: back triggers sync, cart
 * triggers refresh and search triggers retry.
 */
package com.belroto.meb.store.storecategory.presenter

import unnamed.ShelfActionListener
import unnamed.StoreAppBarPresenter

class MainStoreCacheCategoryPresenter : StoreAppBarPresenter {

    private var view: ShelfActionListener? = null

    /**
     * A tap on the app bar detaches the listener, so later button presses do nothing until
     * setAppBarState attaches one again.
     */
    override fun onAppBarClick() {
        view = null
    }

    override fun setAppBarState(view: ShelfActionListener) {
        this.view = view
    }

    override fun onClickBackButton() {
        view?.onSyncClicked()
    }


    override fun onClickCartButton() {
        view?.onRefreshClicked()
    }

    override fun onClickSearchButton() {
        view?.onRetryClicked()
    }
}
