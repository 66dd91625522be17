/*
 * Builds the tab list of a store category pager and serves one category fragment per tab. The list
 * depends on the page number, the popular flag, the book type, the search keyword, and whichever
 * tabs the cache value and feature flags allow. The list is fixed once at construction. getCount,
 * getPageTitle and getItem all index into it, so positions always agree. Each getItem branch keeps
 * the incoming list condition only when it suits that tab, and otherwise uses the tab's default.
 */
package unnamed

import androidx.fragment.app.FragmentManager

import androidx.fragment.app.Fragment
import com.belroto.meb.business.store.model.cache.CacheValue

class BookTabPagerAdapter(
    fragmentManager: FragmentManager,
    private val cacheValue: CacheValue,
    val pageCache: PageCache,
    private val popular: Boolean,
    private val condition: ListCategory,
    private val bookType: TypeFilter,
    private var keyword: String?,
    private var page: Int
) : PagerFragmentAdapter(fragmentManager) {
    /**
     * Branches are checked in order, so a positive page wins over popular, and both win over the
     * audio type. The first three branches use listOf, so a hidden tab stays as a null slot that
     * still counts as a page. Example: page 2 with keyword "abc" hides recommend and gives [null,
     * TOP_PAID, NEW_ENTRY], a count of 3.
     */
    val tabs: List<StoreCacheType?> = if (this.page > 0) {
        listOf(
            if (this.isRecommendVisible) StoreCacheType.RECOMMEND else null,
            StoreCacheType.TOP_PAID,
            StoreCacheType.NEW_ENTRY
        )
    } else if (this.popular) {
        listOf(
            StoreCacheType.POPULAR,
            StoreCacheType.NEW_ENTRY,
            if (this.isPublisherPage) StoreCacheType.COMING_SOON else null
        )
    } else if (this.bookType == TypeFilter.AUDIO) {
        listOf(
            StoreCacheType.TOP_PAID,
            StoreCacheType.NEW_ENTRY,
            StoreCacheType.TOP_FREE,
            StoreCacheType.PROMOTION,
            if (this.isPublisherPage) StoreCacheType.COMING_SOON else null
        )
    } else {
        // Any non-blank search keyword gives these five fixed tabs and ignores the visibility
        // flags.
        val needCustomTabs = !this.keyword.isNullOrBlank()
        if (needCustomTabs) {
            listOf(
                StoreCacheType.TOP_PAID,
                StoreCacheType.NEW_ENTRY,
                StoreCacheType.PROMOTION,
                StoreCacheType.TOP_FREE,
                StoreCacheType.HALL_OF_FAME
            )
        } else {
            // listOfNotNull drops hidden tabs here, so later tabs move up a position. Example:
            // with no keyword and a cache value equal to codeO, hall of fame, promotion and
            // recommend are all dropped.
            listOfNotNull(
                StoreCacheType.TOP_PAID,
                StoreCacheType.NEW_ENTRY,
                if (this.isSeriesVisible) StoreCacheType.SERIES else null,
                if (this.isPromotionVisible) StoreCacheType.PROMOTION else null,
                StoreCacheType.TOP_FREE,
                if (this.isHallOfFameVisible) StoreCacheType.HALL_OF_FAME else null,
                if (this.isRecommendVisible) StoreCacheType.RECOMMEND else null,
                if (this.isPublisherPage) StoreCacheType.COMING_SOON else null
            )
        }
    }

    private val isPublisherPage: Boolean get() = this.pageCache == PageCache.PUBLISHER_ID

    private val isHallOfFameVisible: Boolean
        get() = this.cacheValue.value != CacheValue.codeO.value && FeatureFlags.isNotNipOrStp

    private val isPromotionVisible: Boolean
        get() = this.cacheValue.value != CacheValue.codeO.value && FeatureFlags
            .isStandardPlan

    /**
     * The special plan shows series on every page. Otherwise series shows only for the listed
     * category values, the root of a category group, or a publisher whose value passes
     * isSpecialBookId.
     */
    private val isSeriesVisible: Boolean
        get() = when {
            FeatureFlags
                .isSpecialPlan -> true

            else -> {
                when (val pageCache = this.pageCache) {
                    PageCache.CATEGORY_ID -> this.cacheValue.value == CacheValue.code148.value || this.cacheValue.value == CacheValue.code12.value || this.cacheValue.value == CacheValue.code217.value || this.cacheValue.value == CacheValue.code229.value || this.cacheValue.value == CacheValue.code230.value || this.cacheValue.value == CacheValue.code226.value || this.cacheValue.value == CacheValue.codeDefault.value

                    PageCache.CATEGORY_GROUP_ID -> this.cacheValue.value == CacheValue.codeRoot.value
                    PageCache.PUBLISHER_ID -> isSpecialBookId(this.cacheValue.value)
                    else -> FeatureFlags.isSpecialPlan
                }
            }
        }

    /**
     * Hidden for the codeO value and whenever a search keyword is set.
     */
    private val isRecommendVisible: Boolean
        get() {
            return !(this.cacheValue.value == CacheValue.codeO.value ||
                    !this.keyword.isNullOrBlank())
        }

    override fun getCount(): Int {
        return tabs.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // A null slot has no title.
        val type = this.tabs[position] ?: return null
        return type.categoryPageTitle
    }

    override fun getItem(position: Int): Fragment {
        when (this.tabs[position]) {
            // Only day, week or month rankings pass through; any other condition becomes PAID.
            StoreCacheType.TOP_PAID -> return StoreCacheCategoryFragment.createTopPaid(
                this.cacheValue,
                this.pageCache,
                this.bookType,
                if (this.condition == ListCategory.DAY || this.condition == ListCategory.WEEK || this.condition == ListCategory.MONTH) this.condition else ListCategory.PAID,
                this.keyword,
                this.page
            )

            // Recommend and top-rating pass through. Otherwise, a page below zero whose page cache
            // passes shouldShowPageCache gets YOU_MAY_ALSO_LIKE, and anything else gets RECOMMEND.
            // Example: page -1 with condition PAID gives YOU_MAY_ALSO_LIKE if the check passes. A
            // positive page always falls to RECOMMEND.
            StoreCacheType.RECOMMEND -> return StoreCacheCategoryFragment.createRecommend(
                this.cacheValue,
                this.pageCache,
                if (this.condition == ListCategory.RECOMMEND || this.condition == ListCategory.TOPRATING) this.condition else if (shouldShowPageCache(
                        this.pageCache
                    ) && this.page < 0
                ) ListCategory.YOU_MAY_ALSO_LIKE else ListCategory.RECOMMEND,
                bookType = this.bookType,
                keyword = this.keyword,
                page = this.page
            )

            // Award, movie and bestseller pass through, else HALLOFFAME; no page is passed here.
            StoreCacheType.HALL_OF_FAME -> return StoreCacheCategoryFragment.createHallOfFame(
                this.cacheValue,
                this.pageCache,
                this.bookType,
                if (this.condition == ListCategory.AWARD || this.condition == ListCategory.MOVIE || this.condition == ListCategory.BESTSELLER) this.condition else ListCategory.HALLOFFAME,
                this.keyword
            )

            // Completed or uncompleted pass through, else ALL; book type, keyword and page are not
            // passed.
            StoreCacheType.SERIES -> return StoreCacheCategoryFragment.createSeries(
                this.cacheValue,
                this.pageCache,
                condition = if (this.condition == ListCategory.COMPLETED || this.condition == ListCategory.UNCOMPLETED) this.condition else ListCategory.ALL
            )

            StoreCacheType.COMING_SOON -> return StoreCacheCategoryFragment.createComingSoon(
                this.cacheValue,
                this.bookType
            )

            else -> {}
        }
        // every other tab (or a hidden one) opens the generic list page
        return StoreCacheCategoryFragment.createPage(
            this.tabs[position] ?: StoreCacheType.TOP_FREE,
            this.cacheValue,
            this.pageCache,
            this.popular,
            bookType = this.bookType,
            keyword = this.keyword,
            page = this.page
        )
    }
}
