package com.belroto.meb.store.mainstore.presenter

import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.store.mainstore.buffet.GiftCodeDialogPresenterDelegate
import unnamed.BookType
import unnamed.CategoryGroupId
import unnamed.ContactRootView
import unnamed.ListCategory2
import unnamed.LoadStateViewModel
import unnamed.MoveCachePageWithKeyModel
import unnamed.ServiceLocator
import unnamed.StoreTabType
import unnamed.TapToRetryItem
import unnamed.TypeFilter

/** The presenter of a store tab that sells books (all, novel, cartoon…): its sections come from the base loader. */
class StoreTabPresenterImpl(view: ContactRootView, storeType: StoreTabType) : NewStoreTabPresenterImpl(
    view, null, storeType, CategoryGroupId.group1, CacheValue.code148,
    when (storeType) {
        StoreTabType.NOVEL -> ListCategory2.FICTION
        StoreTabType.CARTOON -> ListCategory2.CARTOON
        else -> ListCategory2.ALL
    },
    null, storeType.getNeedShortcutCache(), storeType.getStoreItemInitialDataList()
) {

    override fun loadData(forceRefresh: Boolean, showLoadingScreen: Boolean) {
        if (showLoadingScreen) view?.showLoading()
        loadSections()
    }

    /**
     * A row scrolled to its end: the next page of its cache from the server, after the sort key the
     * last page ended at, appended to the row; a short page is the last.
     */
    override fun loadCacheBooks(callerScreen: BookType, position: Int) {
        val section = storeItemInitialData.firstOrNull { it.category == callerScreen } ?: return
        val page = sectionDataList.firstOrNull { it.bookCacheType == callerScreen } ?: return
        if (page.isFetching || !page.isHasMore) return
        page.beginNextPage()
        ServiceLocator.getStoreDataSource().getCache2(section.categoryType ?: pageCache ?: ListCategory2.ALL,
            section.multipleCacheCondition ?: section.cacheCondition, section.cacheValue, TypeFilter.ALL,
            MoveCachePageWithKeyModel(firstSortKey = page.sortKey, lastSortKey = page.searchKey),
            page.currentPageNumber + 1, page.resultPerPage, emptyList(), null, onError = {
                page.updateDefault(false)
                view?.storeTabData()?.updateItemList(callerScreen, emptyList(), hasNext = false)
            }, onSuccess = { books, perPage, firstSortKey, lastSortKey, _ ->
                page.updateDefault(books.orEmpty().size >= (perPage ?: page.resultPerPage), firstSortKey, lastSortKey)
                view?.storeTabData()?.updateItemList(callerScreen, books.orEmpty(), page.isHasMore)
            })
    }

    /** A list's tap-to-retry cell loads the tab's sections again. */
    override fun onClickTapToRetryBookCell(item: TapToRetryItem) {
        item.loadingState.update(true)
        loadSections()
    }

    override fun onClickSubmitGiftCode(viewModel: LoadStateViewModel) = giftCode.onClickSubmitGiftCode(viewModel)

    private val giftCode = GiftCodeDialogPresenterDelegate()
}
