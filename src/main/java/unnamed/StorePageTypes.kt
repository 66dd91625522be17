package unnamed

// The names the store page's view contract (StorePageView) gives the store's own types: a cache page
// opens with the same values as NavigationHelper.navigateToCachePage, a section's header is its
// CategoryPageInitialData, and the banners are the store's StoreBanner.

/** Which list a cache page shows (ALL, CATEGORY_GROUP_ID, PROMOTION...). */
typealias CacheFilter = PageCache

/** The cache condition a cache page sorts its list by. */
typealias CacheSortType = ListCategory

/** The content type a cache page lists. */
typealias CacheSource = TypeFilter

/** How a cache page lays its books out. */
typealias CacheLayoutType = StoreCacheType

/** A store section's header (title, cache value and condition of its "see all" page). */
typealias SectionHeader = CategoryPageInitialData

/** A section of sub-category groups the user picks from (the personalize section). */
typealias SubCategorySection = StoreSection.PersonalizeSection

// The store page's own parts that nothing else in the app names; StorePageView only hands them on,
// so they carry no members yet.

/** The calls every store page view answers; StorePageView declares them itself. */
interface BaseStoreView

/** What a store section shows once loaded. */
class SectionContent

/** One recommended item of the store page. */
class RecommendItem

/** One of the four ranking blocks of the store page. */
class RankingBlock

/** One tag the store page shows. */
class StoreTag
