/*
 * Drives a store tab's list through the view's StoreTabViewModel. onClickRetry and
 * refreshTabContent show the loading state and call loadSections, whose callbacks fill the model
 * and end in onLoadComplete, which hides loading and the refresh spinner. clearCache resets every
 * book section's paging state and the view's model, so the next load starts from scratch. onResume
 * and onPause work as a pair: resume starts a one-second clock job that campaign rows read, and
 * pause cancels and drops it. Taps on cells, comments, links, menus and campaigns become
 * detail-page or list-page navigation on the view.
 */
package com.belroto.meb.store.mainstore.presenter

import androidx.lifecycle.MutableLiveData
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.dataaccess.webservice.personalize.PersonalizeAPI
import com.belroto.meb.store.bookdetail.BookDetailViewPagerInitialData
import com.belroto.meb.store.buybook.BuyBookPresenter
import com.belroto.meb.store.mainstore.adapteritem.StoreRecyclerViewHorizontalWithTitleAdapterItem
import com.belroto.meb.store.buybook.IBuyBookPresenter
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel
import com.belroto.meb.dataaccess.webservice.store.model.banner.AppPageEnum
import com.belroto.meb.dataaccess.webservice.store.model.banner.BannerValueEnum
import com.belroto.meb.dataaccess.webservice.store.model.cache.ConditionCacheWithVersionModel
import unnamed.StoreBanner
import unnamed.BaseSearchView
import unnamed.BookCellItem
import unnamed.BookDetailArgs
import unnamed.BookDetailPagerData
import unnamed.BookDetailPagerItem
import unnamed.BookDetailViewPagerItem
import unnamed.BookListItem
import unnamed.CacheItemViewModel
import unnamed.CampaignItem
import unnamed.CategoryGroupId
import unnamed.ContactRootView
import unnamed.DateTimeUtils
import unnamed.GlobalCoroutineScope
import unnamed.GetCacheBookData
import unnamed.ListCategory
import unnamed.PageCache
import unnamed.ObservableValue
import unnamed.MiniBannerData
import unnamed.SeriesBookCellItem
import unnamed.ServiceLocator
import unnamed.StoreInstanceProvider
import unnamed.StoreItemType
import unnamed.StoreSection
import unnamed.StoreTabType
import unnamed.SuggestCategoryGroupItem
import unnamed.TypeFilter
import unnamed.mapShortcutToAdapterItem
import unnamed.UiScope
import unnamed.launchTask
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * What every store tab shares: its sections with their paging state, the tab's loading states,
 * and what a tap on a cell, banner, menu or campaign opens. Buying goes through a BuyBookPresenter
 * on the tab's screen; each tab kind loads its sections its own way.
 */
abstract class NewStoreTabPresenterImpl(
    view: ContactRootView?,
    val parentTag: String?,
    val storeType: StoreTabType?,
    val categoryGroupId: CategoryGroupId,
    val cacheValue: CacheValue?,
    val pageCache: PageCache?,
    val condition: ListCategory?,
    val needShortcutCache: Boolean,
    val storeItemInitialData: List<StoreSection>
) : INewStoreTabPresenter, IBuyBookPresenter by BuyBookPresenter(view) {

    /**
     * This can be reassigned, but the BuyBookPresenter delegate was built with the constructor's
     * view and keeps that one.
     */
    var view: ContactRootView? = view

    /** Paging state of each book section, in the order of the sections. */
    val sectionDataList: List<GetCacheBookData> = storeItemInitialData
        .filter {
            // Only the five book-like display types listed here get paging state, so this list can
            // be shorter than the sections.
            it.displayType == StoreItemType.BOOK || it.displayType == StoreItemType.RECOMMENT_BOOK ||
                it.displayType == StoreItemType.SERIES_BOOK || it.displayType == StoreItemType.PROMOTION_BOOK ||
                it.displayType == StoreItemType.CAMPAIGN
        }
        .map { GetCacheBookData(value = it.cacheValue, bookCacheType = it.category) }

    /**
     * Holds the last position passed to selectTab and starts at 0.
     */
    var selectedTab = 0
        private set

    /**
     * Holds the last item passed to onItemSelected and stays null until one is picked.
     */
    private var selectedItem: BaseSearchView? = null

    /**
     * Now (ms, as the server sees it) for the campaign rows: their countdown and the hiding of an
     * ended campaign follow its ticks, once a second while the tab is resumed.
     */
    private val campaignClock = ObservableValue<Long>(DateTimeUtils.nowWithTimeDiff().time)
    /**
     * This is null while the tab is paused, because onPause clears it so the next onResume builds
     * a fresh job.
     */
    private var campaignClockJob: Job? = null

    override fun onResume() {
        // The null check stops a second onResume without a pause from launching a second ticking
        // loop.
        if (campaignClockJob == null) {
            campaignClockJob = GlobalCoroutineScope.launchParentJob {
                while (true) {
                    // Each tick reads the server-adjusted time again, so countdowns move about
                    // once per 1000 ms; campaignClock keeps its last value while the tab is
                    // paused.
                    campaignClock.set(DateTimeUtils.nowWithTimeDiff().time)
                    delay(1000)
                }
            }
        }
        // start() runs the job if it was created lazily; for a job that is already active it has
        // no effect.
        campaignClockJob?.start()
    }

    override fun onPause() {
        campaignClockJob?.cancel()
        campaignClockJob = null
    }

    /**
     * Base tabs keep every cell tappable; a subclass may override this.
     */
    override fun isBookCellEnabled(): Boolean = true

    /** Whether the tab shows the books of a reading plan (buffet) rather than those for sale. */
    open fun isReadingState(): Boolean = false

    /**
     * Paging state is cleared before the reload so the sections load from their first page again.
     */
    override fun refreshTabContent() {
        clearCache()
        onClickRetry()
    }

    override fun showLoadingState() {
        view?.showLoading()
    }

    /** Loads the tab's sections again (a tab's own loadData may call this, as the buffet's does). */
    override fun onClickRetry() {
        // Loading shows before the request, and the lists' success or failure callback hides it
        // through onLoadComplete.
        view?.showLoading()
        loadSections()
    }

    /**
     * The base section loader: the tab's banners, and in one request its book lists, campaigns and
     * shortcuts, each into the tab's list model. A failed request shows tap-to-retry on the lists.
     */
    open fun loadSections() {
        // Without a view or its tab model, nothing is requested.
        val model = view?.storeTabData() ?: return
        val store = StoreInstanceProvider.getInstance()
        // Banners are fetched only when the tab has a banner section. A banner's display name
        // falls back to its name, and a failed fetch only stops the row's auto-scroll.
        if (storeItemInitialData.any { it.displayType == StoreItemType.BANNER }) {
            model.updateBanner()
            store.getAdBanner2(AppPageEnum.CATEGORY_GROUP, BannerValueEnum.ALL, emptyList(), null, { _, banners, _, _ ->
                model.setBanner(banners.orEmpty().map {
                    StoreBanner(it.thumbnail_path, it.action, it.desc, it.name, it.is_require_token == true, it.display_name ?: it.name)
                })
            }, { _, _, _ -> model.stopBannerAutoScroll() })
        }
        // Only BOOK and PROMOTION_BOOK sections go into the list request and show tap-to-retry on
        // failure.
        val sections = storeItemInitialData.filter { it.displayType == StoreItemType.BOOK || it.displayType == StoreItemType.PROMOTION_BOOK }
        // A section's request key is its multiple condition when one is set, and its single
        // condition otherwise.
        val condition = { it: StoreSection -> (it.multipleCacheCondition ?: it.cacheCondition).data }
        val failed = { sections.forEach { model.showTapToRetry(it.category) }; onLoadComplete() }
        // Both failure callbacks call failed; the shortcut callback updates the model without
        // ending the loading state.
        store.getCampaignBooks(TypeFilter.ALL, pageCache ?: PageCache.ALL,
            sections.map(condition).distinct().map { ConditionCacheWithVersionModel(it) }, null,
            if (needShortcutCache) 0 else -1, false, emptyList(), false, { _, caches, _, _, campaigns ->
                caches.forEach { cache ->
                    val books = cache.cacheBookList.ifEmpty { cache.cacheBookPromotionList }
                    // Conditions are deduplicated before the request, so one returned cache fills
                    // every section sharing its condition. For example, sections A and B on
                    // condition X and C on Y send [X, Y], and the X cache fills both A and B.
                    sections.filter { condition(it) == cache.condition }.forEach {
                        // A full page means more may follow: 20 books at 20 per page marks the
                        // section as having more, while 12 does not. An empty book list falls back
                        // to the promotion list.
                        model.updateItemList(it.category, books, books.size >= cache.resultPerPage, isInit = true)
                    }
                }
                // Campaign rows get the shared clock, so their countdowns follow its ticks.
                model.updateCampaigns(campaigns, campaignClock)
                model.notifyData()
                onLoadComplete()
            }, { failed() }, { shortcuts, caches, _ ->
                model.setShortcutCategories(shortcuts.orEmpty().mapShortcutToAdapterItem())
                model.setShortcutCaches(caches.orEmpty())
                model.notifyData()
            }, { _, _, _ -> }, {}, { _, _, _ -> }, { _, _ -> failed() }, 0)
    }

    override fun showEmptyState() {
        // Loading is hidden before the empty view shows.
        view?.hideLoading()
        view?.showEmptyState()
    }

    override fun selectTab(position: Int) {
        selectedTab = position
    }

    override fun clearCache() {
        // Each section's paging state is reset first, and then the view is told to clear its
        // model.
        sectionDataList.forEach { it.clearState() }
        view?.clearViewModel(false)
    }

    override fun onItemSelected(item: BaseSearchView) {
        selectedItem = item
    }

    override fun onLoadComplete() {
        // This runs after a list load succeeds or fails, and it also ends a pull-to-refresh.
        view?.hideLoading()
        view?.stopRefreshing()
    }

    override fun onTapToRetryClicked(viewModel: BaseRecyclerViewFragmentViewModel) = onClickRetry()

    override fun onClickTapToRetryBanner() = onClickRetry()

    override fun addIgnoreBookToServer(firstId: Int?, secondId: Int?, onSuccess: () -> Unit, onFailure: () -> Unit) {
        // Without a user token, no request is made and onFailure runs at once.
        val token = ServiceLocator.readerUserService.getUserToken() ?: return onFailure()
        UiScope.launchTask {
            // Null ids are dropped, so (5, null) sends [5].
            PersonalizeAPI.userAddIgnoreBook(token, listOfNotNull(firstId, secondId))
                .onSuccess { onSuccess() }
                .onFail { onFailure() }
        }
    }

    override fun onClickIgnoreBook(item: BookCellItem, index: Int) {
        // Once the server accepts the ignored book, the whole tab reloads from scratch; a failure
        // changes nothing.
        addIgnoreBookToServer(firstId = item.bookId, onSuccess = { clearCache(); onClickRetry() }, onFailure = {})
    }

    override fun onClickBookCell(item: BookListItem) = openBookDetail(item)

    override fun onClickGroupBookCell(item: SeriesBookCellItem) = openBookDetail(item)

    override fun onCommentSelected(item: CacheItemViewModel) {
        // The id arrives as text. A missing or non-numeric id such as "abc" opens nothing, while
        // "123" opens book 123.
        val bookId = item.getBookId()?.toIntOrNull() ?: return
        openBookDetail(BookDetailViewPagerItem(bookId))
    }

    /** A picked comment's cell opens the book it is about. */
    override fun setData(cache: CacheItemViewModel) = onCommentSelected(cache)

    /** The picked comments failed to load: the tab loads its sections again. */
    override fun onClickPickedCommentTapToRetry() = onClickRetry()

    private fun openBookDetail(item: BookDetailPagerItem) {
        // The pager gets a one-item list starting at index 0, so only this book is shown; its
        // initial data carries the current time in ms.
        view?.showBookDetail(BookDetailArgs(BookDetailViewPagerInitialData(System.currentTimeMillis()),
            BookDetailPagerData(MutableLiveData<List<BookDetailPagerItem>>(listOf(item)), 0)))
    }

    override fun onClickMiniBanner(data: MiniBannerData) {
        view?.openUrl(data.displayName, data.action)
    }

    /** A list's "see all" link opens the list page of its section. */
    override fun onLinkClicked(item: StoreRecyclerViewHorizontalWithTitleAdapterItem?) {
        // The first section whose category equals the row's type supplies the list's cache value
        // and condition; if none matches, nothing opens.
        val section = storeItemInitialData.firstOrNull { it.category == item?.type } ?: return
        // The page kind falls back from the section's own category type to the tab's page cache,
        // and then to ALL.
        view?.gotoCacheCategoryPage(section.cacheValue, section.categoryType ?: pageCache ?: PageCache.ALL,
            item?.title.orEmpty(), section.cacheCondition.data)
    }

    override fun onClickMenuHit(menuName: String, listCategory: ListCategory) {
        // This uses the tab's cache value and page cache, each falling back to ALL, together with
        // the menu's condition.
        view?.gotoCacheCategoryPage(cacheValue ?: CacheValue.ALL, pageCache ?: PageCache.ALL, menuName, listCategory.data)
    }

    override fun onClickSuggestCategoryItemCell(item: SuggestCategoryGroupItem) {
        // This always opens a category-group page titled by the item, whatever the tab's page
        // cache is.
        view?.gotoCacheCategoryPage(cacheValue ?: CacheValue.ALL, PageCache.CATEGORY_GROUP_ID, item.title, item.condition.data)
    }

    override fun onClickCampaign(item: CampaignItem) {
        // A campaign without an id opens nothing; id 42 becomes cache value "42" on a PROMOTION
        // page with no extra condition.
        val campaignId = item.campaignId ?: return
        view?.gotoCacheCategoryPage(CacheValue.of(campaignId.toString()), PageCache.PROMOTION, item.campaignName, null)
    }
}
