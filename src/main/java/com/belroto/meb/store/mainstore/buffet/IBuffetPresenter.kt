/*
 * Combines the store-tab, book-cell, banner, buffet-button and gift-code presenter contracts into
 * one buffet presenter, and adds showing buffet detail and reloading.
 */
package com.belroto.meb.store.mainstore.buffet

import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBookCellPresenter
import com.belroto.meb.store.mainstore.buffet.adapteritem.IBuffetDetailBannerPresenter
import com.belroto.meb.store.mainstore.buffet.viewmodel.IBuffetButtonPresenter
import com.belroto.meb.store.mainstore.presenter.INewStoreTabPresenter
import unnamed.StoreBundle

interface IBuffetPresenter : INewStoreTabPresenter, IStoreBookCellPresenter, IBuffetDetailBannerPresenter
        , IBuffetButtonPresenter, GiftCodeDialogPresenter {
    fun showBuffetDetail(store: StoreBundle)
    fun reloadBuffet()
    // Names INewStoreTabPresenter explicitly as the supertype whose close behaviour is used.
    override fun onClickCloseButton() {
        super<INewStoreTabPresenter>.onClickCloseButton()
    }

}
