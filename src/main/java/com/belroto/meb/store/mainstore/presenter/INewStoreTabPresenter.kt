/*
 * Gathers the cell, banner, header, search, purchase, comment, campaign and gift-code presenter
 * contracts into a single store-tab presenter, so one implementation serves every item type shown
 * in a tab. It also declares the tab's lifecycle: loading with or without a loading screen,
 * showing loading or empty states, retrying, switching tabs, clearing the cache and loading cached
 * books.
 */
package com.belroto.meb.store.mainstore.presenter

import com.belroto.meb.store.buybook.IBuyBookPresenter
import com.belroto.meb.store.mainstore.adapteritem.presenter.IMenuHitPresenter
import com.belroto.meb.store.mainstore.adapteritem.presenter.IMiniBannerPresenter
import com.belroto.meb.store.mainstore.adapteritem.presenter.IPersonalizePresenter
import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBannerPresenter
import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBookCellPresenter
import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBookGroupPresenter
import com.belroto.meb.store.mainstore.adapteritem.presenter.IStorePromotionCampaignCellPresenter
import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreSuggestCategoryGroupPresenter
import com.belroto.meb.store.mainstore.adapteritem.presenter.ITapToRetryBookCellPresenter
import com.belroto.meb.store.mainstore.buffet.GiftCodeDialogPresenter
import com.belroto.meb.view.recyclerviewfragment.IBaseRecyclerViewFragmentPresenter
import unnamed.BaseSearchView
import unnamed.BookType
import unnamed.IStoreHeaderPresenter
import unnamed.PickedCommentPresenter
import unnamed.StoreItemPresenter

interface INewStoreTabPresenter :
        IStoreSuggestCategoryGroupPresenter
        , StoreItemPresenter
        , IStoreBannerPresenter
        , IStoreHeaderPresenter
        , IStoreBookCellPresenter
        , IPersonalizePresenter
        , IBaseRecyclerViewFragmentPresenter
        , IMiniBannerPresenter
        , ITapToRetryBookCellPresenter
        , IMenuHitPresenter
        , IStoreBookGroupPresenter
        , IBuyBookPresenter
        , PickedCommentPresenter
        , IStorePromotionCampaignCellPresenter
        , GiftCodeDialogPresenter
        {
    // showLoadingScreen defaults to true; passing false asks for a load without the loading
    // screen, independent of forceRefresh.
    fun loadData(forceRefresh: Boolean, showLoadingScreen: Boolean = true)
    fun refreshTabContent()
    fun showLoadingState()
    fun onClickRetry()
    fun showEmptyState()
    fun selectTab(position: Int)
    fun clearCache()
    fun onItemSelected(item: BaseSearchView)
    fun onLoadComplete()
    // position defaults to -1 when the caller has no position to pass.
    fun loadCacheBooks(callerScreen: BookType, position: Int = -1)
    // Both ids default to null, so a caller may pass one, both or neither; the outcome comes back
    // through onSuccess or onFailure.
    fun addIgnoreBookToServer(firstId: Int? = null, secondId: Int? = null, onSuccess: () -> Unit, onFailure: () -> Unit)
    // The tab's screen is shown (resumed) or left (paused): the campaign clock ticks in between.
    fun onResume()
    fun onPause()
    // Forwards to the inherited default close behaviour; IBuffetPresenter reuses this by naming
    // this interface in its own override.
    override fun onClickCloseButton() {
        super.onClickCloseButton()
    }
}
