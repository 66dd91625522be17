/*
 * Configures the base store-tab presenter for one book-selling tab, choosing the page cache from
 * the tab type. Loads and tap-to-retry taps both go to the base class's loadSections, and
 * gift-code submissions go to a delegate.
 */
package com.belroto.meb.store.mainstore.presenter

import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.store.mainstore.buffet.GiftCodeDialogPresenterDelegate
import unnamed.BookType
import unnamed.CategoryGroupId
import unnamed.ContactRootView
import unnamed.PageCache
import unnamed.LoadStateViewModel
import unnamed.StoreTabType
import unnamed.TapToRetryItem

/** The presenter of a store tab that sells books (all, novel, cartoon…): its sections come from the base loader. */
class StoreTabPresenterImpl(view: ContactRootView, storeType: StoreTabType) : NewStoreTabPresenterImpl(
    view, null, storeType, CategoryGroupId.group1, CacheValue.code148,
    when (storeType) {
        /**
         * NOVEL reads the fiction cache and CARTOON the cartoon cache. Every other tab type falls
         * through to ALL.
         */
        StoreTabType.NOVEL -> PageCache.FICTION
        StoreTabType.CARTOON -> PageCache.CARTOON
        else -> PageCache.ALL
    },
    null, storeType.getNeedShortcutCache(), storeType.getStoreItemInitialDataList()
) {

    // forceRefresh is not read here, so each load calls loadSections again. showLoadingScreen only
    // decides whether the loading screen is shown first.
    override fun loadData(forceRefresh: Boolean, showLoadingScreen: Boolean) {
        if (showLoadingScreen) view?.showLoading()
        loadSections()
    }

    // Does nothing for this tab, whatever the caller screen or position.
    override fun loadCacheBooks(callerScreen: BookType, position: Int) {
    }

    /** A list's tap-to-retry cell loads the tab's sections again. */
    override fun onClickTapToRetryBookCell(item: TapToRetryItem) {
        // The retry cell switches to its loading state before the sections are requested again.
        item.loadingState.update(true)
        loadSections()
    }

    override fun onClickSubmitGiftCode(viewModel: LoadStateViewModel) = giftCode.onClickSubmitGiftCode(viewModel)

    private val giftCode = GiftCodeDialogPresenterDelegate()
}
