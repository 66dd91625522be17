/*
 * View contract for a store page that its presenter drives. Methods fall into navigation (the goto
 * methods), show and hide pairs for each section kind, per-section tap-to-retry states, and
 * updates to section contents and tab state. Several methods declare default values, which
 * implementations inherit because Kotlin forbids defaults on overriding functions.
 */
package unnamed

import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.Campaign
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.SubCategoryGroupId
import com.belroto.meb.dataaccess.webservice.personalize.response.ShortcutCache
import com.belroto.meb.dataaccess.webservice.store.model.UserCheckPromotionAPIData
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.CacheBookList

     interface StorePageView : BaseStoreView {
        /**
         * Callers that leave out position pass -1.
         */
        fun gotoCachePage(
            cacheValue: CacheValue,
            filter: CacheFilter,
            title: String,
            sortType: CacheSortType,
            flag: Boolean,
            source: CacheSource,
            layoutType: CacheLayoutType,
            position: Int = -1
        )

        fun showBanners(banners: List<StoreBanner>)

        fun showLoading()

        fun showTapToRetry()

        fun hideTapToRetry()

        fun updateSectionHeader(section: StoreSection, position: Int?, header: SectionHeader)

        fun showEmptyView()

        fun gotoWebPage(url: String, flag: Boolean, title: String)

        fun hideEmptyView()

        fun showMessage(message: String)

        fun gotoSeriesPage(seriesId: String, position: Int)

        fun scrollToTop()

        fun updateSectionContent(section: StoreSection, content: SectionContent, flag: Boolean)

        /**
         * Generic over the BookItem subtype, so one method serves every book list kind; both flags
         * default to false and position to -1.
         */
        fun <T : BookItem> updateCacheBookList(
            cacheBookList: CacheBookList,
            books: List<T>,
            isLoadMore: Boolean,
            flag: Boolean = false,
            flag2: Boolean = false,
            position: Int = -1
        )

        fun updateTabSelection(position: Int, isSelected: Boolean)

        fun updatePromotionBook(books: List<PromotionBook>, flag: Boolean, flag2: Boolean = false)

        fun showCategories(categories: List<StoreCategory>)

        fun hideCampaigns()

        /**
         * position defaults to -1 like the other list methods.
         */
        fun showCacheBookListTapToRetry(cacheBookList: CacheBookList, position: Int = -1)

        fun updateCacheBookListPromotions(
            cacheBookList: CacheBookList,
            promotions: HashMap<Int, UserCheckPromotionAPIData.PromotionListByBookId>
        )

        /**
         * Campaigns come with the remaining time wrapped in ObservableValue.
         */
        fun showCampaigns(campaigns: List<Campaign>, remainingTime: ObservableValue<Long>)

        fun gotoUrl(url: String)

        fun showCampaignTapToRetry()

        fun showRecommendItems(items: List<RecommendItem>, flag: Boolean, hasMore: Boolean)

        fun updateTabTitle(position: Int, title: String)

        fun finishRefresh()

        fun gotoCategoryPage(categoryId: Int, title: String, subCategoryId: Int?)

        fun updateSubCategoryGroups(section: SubCategorySection, groupIds: List<SubCategoryGroupId>)

        fun hideShortcuts()

        /**
         * Takes exactly four ranking blocks as separate parameters.
         */
        fun showRankings(first: RankingBlock, second: RankingBlock, third: RankingBlock, fourth: RankingBlock)

        fun showSubCategoryTapToRetry(section: SubCategorySection)

        fun showShortcutTapToRetry()

        fun showShortcuts(shortcuts: List<ShortcutCache>)

        fun hideLoading()

        fun showRankingTapToRetry()

        fun gotoRankingPage(rankingId: Int, title: String)

        fun hideRankings()

        /**
         * Only title is required; the cache value, filter and subtitle fall back to
         * CacheValue.getDefault(), CacheFilter.ALL and null.
         */
        fun gotoCacheCategoryPage(
            cacheValue: CacheValue = CacheValue.getDefault(),
            filter: CacheFilter = CacheFilter.ALL,
            title: String,
            subTitle: String? = null
        )

        fun gotoRecommendItem(item: RecommendItem)

        fun showTags(tags: List<StoreTag>)

        /**
         * Callers that leave out flag pass true.
         */
        fun clearViewModel(flag: Boolean = true)

        fun showNetworkError()

        fun gotoSearchResult(keyword: String)

        fun updateSubCategorySelection(section: SubCategorySection, position: Int)

        fun hideSubCategories()
    }
