/*
 * Declares the store-facing data contract: category groups, banners, cache pages, search,
 * promotions, pricing, bookshelf sync, book details and EPUB chapters. Members come in two styles:
 * plain functions that report back through lambda callbacks, and suspend functions that return a
 * Result pairing a failure type with a data type, or a bare value. Only requestStoreCategoryGroups
 * has a body, and it forwards to getStoreCategoryGroups; every other member is left to
 * implementers. Several calls take a PageCache, a cache version or condition caches to pick which
 * cached page to read.
 */
package unnamed

import com.belroto.meb.business.store.model.cache.CacheValue
import kotlin.Function1
import com.belroto.meb.dataaccess.webservice.books.UserGetEpubChapter
import com.belroto.meb.dataaccess.webservice.bundle.model.UserGetCacheBundleBooks2
import com.belroto.meb.dataaccess.webservice.bundle.model.UserGetMultipleCacheBundle
import com.belroto.meb.dataaccess.webservice.bundle.model.UserRequestGetBundleBook
import com.belroto.meb.dataaccess.webservice.bundle.model.UserSearchBundleType
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.CacheBookList
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.Campaign
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.CategoryShortcut
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.SubCategoryGroupId
import com.belroto.meb.dataaccess.webservice.personalize.response.ShortcutCache
import com.belroto.meb.dataaccess.webservice.search.response.BookSearchResult
import com.belroto.meb.dataaccess.webservice.store.model.UserCheckPromotionAPIData
import com.belroto.meb.dataaccess.webservice.store.model.UserGetBooksRelated
import com.belroto.meb.dataaccess.webservice.store.model.UserGetGroupedBooks
import com.belroto.meb.dataaccess.webservice.store.model.UserSearchBooksIgnorAPIData
import com.belroto.meb.dataaccess.webservice.store.model.UserSearchItemAPIData
import com.belroto.meb.dataaccess.webservice.store.model.banner.AppPageEnum
import com.belroto.meb.dataaccess.webservice.store.model.banner.BannerData
import com.belroto.meb.dataaccess.webservice.store.model.banner.BannerValueEnum
import com.belroto.meb.dataaccess.webservice.store.model.book.GetBookThumbnailPathBookData
import com.belroto.meb.dataaccess.webservice.store.model.cache.ConditionCacheWithVersionModel
import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetCachePromotionFail
import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetSeriesPage2
import com.belroto.meb.dataaccess.webservice.store.model.search.UserSearchBookByGenreTagsFail
import com.belroto.meb.view.dialog.stamp.UsedStampDetail

interface OwnedBooks {

	/**
	 * The default requestStoreCategoryGroups forwards both of its lambdas here in order, so its
	 * onFail lambda arrives in the onStart slot and its onSuccess lambda in onResult.
	 */
	fun getStoreCategoryGroups(
		onStart: () -> Unit,
		onResult: Function1<List<StoreCategoryGroup>, Unit>
	)

	/** The store's category groups, loaded once and shared (getStoreCategoryGroups). */
	fun requestStoreCategoryGroups(onFail: () -> Unit, onSuccess: (List<StoreCategoryGroup>) -> Unit) =
		getStoreCategoryGroups(onFail, onSuccess)

	fun getBannerList(): List<StoreBundle>

	/**
	 * The return type is nullable, so callers must handle there being no current banner.
	 */
	fun getCurrentBanner(): StoreBundle?

	fun getCacheStatus(
		onStatus: (Int?, String?) -> Unit,
		onData: (List<StoreBundle>?, Int) -> Unit
	)

	fun refreshCache()

	/**
	 * Every filter has a default (CATEGORY_GROUP, ALL, no ids, null page), so a caller can pass
	 * just the two callbacks. onSuccess delivers two count-and-list pairs, each part nullable;
	 * onError gives a nullable code, message and Throwable.
	 */
	fun getAdBanner2(
		appPage: AppPageEnum = AppPageEnum.CATEGORY_GROUP,
		bannerValue: BannerValueEnum = BannerValueEnum.ALL,
		bannerIds: List<String> = emptyList(),
		page: Int? = null,
		onSuccess: (Int?, List<BannerData>?, Int?, List<BannerData>?) -> Unit,
		onError: (Int?, String?, Throwable?) -> Unit
	)

	/**
	 * Three separate callbacks; onError's argument is nullable, so a failure may arrive with no
	 * detail object.
	 */
	fun loadBookDetailPage(
		book: Book2,
		profile: String,
		onSuccess: (PriceState) -> Unit,
		onError: (AbstractBase5?) -> Unit,
		onComplete: () -> Unit
	)

	fun hasCachedData(): Boolean

	fun cancelRequests()

	fun getCacheVersion(): Int

	/**
	 * Synchronous: the adjusted book comes back as the return value, not through a callback.
	 */
	fun applyPromotion(
		book: Book2,
		subscription: BookSubscription,
		level: Int
	): Book2

	fun reset()

	fun saveSearchBundleType(type: UserSearchBundleType.Data)

	/**
	 * Returns Unit and takes no callback, so this call itself hands no search results back to the
	 * caller.
	 */
	fun requestSearch(
		keyword: String,
		searchType: AbstractRequest,
		searchData: SearchData
	)

	/** The signed-in reader's saved search keywords, newest first. */
	fun loadSearchHistory(onFail: () -> Unit, onSuccess: (List<String>) -> Unit)

	/**
	 * The single onResult callback receives a Result carrying either UserGetCacheBundleBooks2.Fail
	 * or the list of books.
	 */
	fun getCacheBundleBooks(
		bundleId: Int,
		bundleName: String,
		cacheVersion: Int,
		pageSize: Int,
		sortField: String,
		sortOrder: String,
		bundleType: String,
		onResult: Function1<Result<UserGetCacheBundleBooks2.Fail, List<Book2>>, Unit>
	)

	fun requestBundleBook(
		bundleId: Int,
		onResult: Function1<Result<UserRequestGetBundleBook.Fail, String>, Unit>
	)

	fun getMultipleCacheBundle(
		bundleId: Int,
		pageCaches: List<UserGetMultipleCacheBundle.PageCacheList>,
		bundleType: String,
		onResult: Function1<Result<UserGetMultipleCacheBundle.Fail, UserGetMultipleCacheBundle.Data>, Unit>
	)

	fun refresh()

	/**
	 * By type, the lambda named onSuccess receives a String and the one named onError receives the
	 * list of thumbnail path data.
	 */
	fun getBookThumbnails(
		bookIds: List<Int>,
		onSuccess: Function1<String, Unit>,
		onError: Function1<List<GetBookThumbnailPathBookData>, Unit>
	)

	/**
	 * Three boolean switches shape the check, and the outcome is split across three callbacks: a
	 * ScreenEvent, an AbstractBase5, or a PurchaseState.
	 */
	fun getBookAvailability(
		book: Book2,
		isFreeEligible: Boolean,
		allowBuyAll: Boolean,
		skipPricing: Boolean,
		onAvailable: Function1<ScreenEvent, Unit>,
		onUnavailable: Function1<AbstractBase5, Unit>,
		callback: Function1<PurchaseState, Unit>
	)

	suspend fun getPromotionList(
		books: List<Book2>,
		checkStrikePrice: Boolean
	): Result<RedeemTheOnePoint.OnePointFailure, RedeemTheOnePoint.RedeemSuccess>

	/**
	 * onSuccess receives five values: book ids, cached book lists, sub-category group ids, a
	 * nullable number and campaigns. Because bookStatus follows the callbacks, the last parameter
	 * is not a function type and trailing-lambda syntax cannot be used here.
	 */
	fun getCampaignBooks(
		bookType: TypeFilter,
		cache: PageCache,
		conditionCache: List<ConditionCacheWithVersionModel>,
		cacheVersion: Int?,
		categoryId: Int,
		forceRefresh: Boolean,
		categoryIds: List<Int>,
		includeShortcuts: Boolean,
		onSuccess: (List<Int>, List<CacheBookList>, List<SubCategoryGroupId>, Int?, List<Campaign>) -> Unit,
		onError: Function1<BaseTemplate, Unit>,
		onCategoryChange: (MutableList<CategoryShortcut>?, MutableList<ShortcutCache>?, Boolean) -> Unit,
		onShortcutError: (Int?, String?, Throwable?) -> Unit,
		onCampaignPromotion: Function1<List<BookSearchResult>, Unit>,
		onCompleted: (Int?, String?, Throwable?) -> Unit,
		onCancel: (String?, Int) -> Unit,
		bookStatus: Int
	)

	/**
	 * Uses the same three callback types as getBookAvailability, but takes a package selection
	 * instead of boolean flags.
	 */
	fun checkBookOffer(
		book: Book2,
		bookType: BookSubscriptionPackageSelection,
		onAvailable: Function1<ScreenEvent, Unit>,
		onUnavailable: Function1<AbstractBase5, Unit>,
		onComplete: Function1<PurchaseState, Unit>
	)

	fun isCachedBook(bookId: Int): Boolean

	/**
	 * Defaults to page 1 with a limit of 80. onError has no default and follows defaulted
	 * parameters, so a caller that skips those must pass it by name; onSuccess, being last, can be
	 * a trailing lambda.
	 */
	fun getCache2(
		cache: PageCache,
		cacheVersion: ListCategory,
		cacheBookStatus: CacheValue,
		bookType: TypeFilter,
		moveCacheModel: MoveCachePageWithKeyModel? = null,
		page: Int = 1,
		limit: Int = 80,
		conditionCache: List<String> = emptyList(),
		keyword: String? = null,
		onError: Function1<GetCache2Fail, Unit>,
		onSuccess: (List<Book2>?, Int?, String?, String?, String?) -> Unit
	)

	/**
	 * limit, status and page have no defaults and must be supplied; productTag falls back to
	 * TypeFilter.BOOK.
	 */
	fun userGetCachePromotion(
		cache: PageCache,
		cacheVersion: MoveCachePageWithKeyModel,
		bookType: List<String>? = null,
		campaignIds: List<Int>? = null,
		limit: Int,
		status: Int,
		page: Int,
		keyword: String? = null,
		productTag: TypeFilter = TypeFilter.BOOK,
		onError: Function1<UserGetCachePromotionFail, Unit>,
		onSuccess: (MutableList<PromotionBook>?, String?, String?, String) -> Unit
	)

	fun getSeriesPage(
		cache: PageCache,
		cacheBookStatus: CacheValue,
		cacheVersion: ListCategory,
		limit: Int,
		page: Int,
		moveCacheModel: MoveCachePageWithKeyModel? = null,
		conditionCache: List<String>? = null,
		onResult: Function1<Result<UserGetSeriesPage2.Fail, UserGetSeriesPage2.Data>, Unit>
	)

	suspend fun searchBooksIgnoringApi(
		bookIds: List<Int>,
		page: Int?,
		pageSize: Int?
	): Result<UserSearchBooksIgnorUseCase.Failure, UserSearchBooksIgnorAPIData.Data>

	suspend fun getPromotionBooks(books: List<Book2>): Result<PriceState, BookImportResult>

	suspend fun getFreeSubscription(
		subsId: Int,
		promoCode: String?,
		isAdultOnly: Boolean
	): Result<FreeSubscriptionFail, PurchaseState.Cached>

	/**
	 * Reports through a PurchaseCallback object rather than a lambda.
	 */
	fun syncBookshelf(
		bookShelfID: String,
		isAdult: SearchCondition,
		sortKey: SearchSort,
		isStoreCode: Boolean,
		languageCode: Boolean,
		result: PurchaseCallback
	)

	/**
	 * onSuccess is a Function2 taking the books and a nullable Int. looksReq and isLooks come
	 * after the callbacks with defaults of null and false.
	 */
	fun searchTag(
		filters: List<Int>,
		sort: List<Int>,
		query: String,
		listingCategory: Int,
		isPriceIncluded: Int,
		categoryId: Int? = null,
		onSuccess: Function2<List<Book2>, Int?, Unit>,
		onError: Function1<UserSearchBookByGenreTagsFail, Unit>,
		looksReq: ListCategory? = null,
		isLooks: Boolean = false
	)

	fun searchBooksByGenreTags(
		tagList: List<Int>,
		category: List<Int>,
		pagination: TagSearchType,
		applyToDisplay: Boolean,
		onSuccess: (Int, List<Book2>, Int) -> Unit,
		onFail: Function1<UserSearchBookByGenreTagsFail, Unit>
	)

	suspend fun getFilteredBooks(
		books: List<Book2>,
		keyword: String,
		isPriceIncluded: Boolean,
		showAll: Boolean,
		price: Boolean,
		hasUnlimitedPackage: List<Int>,
		amount: Int,
		usedStamps: List<UsedStampDetail>
	): Result<CreateMebCoinOrderUseCase.OrderFailure, CreateMebCoinOrderUseCase.SuccessResult>

	/**
	 * isPriceIncluded is typed String and isLooks Int here, unlike the Boolean or Int flags of the
	 * same names elsewhere in this interface.
	 */
	fun getGroupedBooks(
		tagSort: PageCache,
		tagSlug: String,
		looksReq: Int,
		isPriceIncluded: String,
		isLooks: Int,
		onCompleted: (Result<UserGetGroupedBooks.Fail, GroupBookModel>) -> Unit
	)

	suspend fun getGroupedSearch(
		limit: Int,
		categoryId: Int?,
		conditionCache: List<Int>,
		page: Int,
		priceType: Int,
		isAvailable: Boolean,
		listingType: ListingType
	): Result<UserGetCampaignPromotion.Failure, UserGetCampaignPromotion.CampaignModel>

	suspend fun getTagBooks(
		books: List<Book2>,
		keyword: String,
		isPriceIncluded: Boolean,
		showAll: Boolean,
		price: Boolean,
		hasUnlimitedPackage: List<Int>
	): Result<GetMebCoinPreCheckoutDetail.PreCheckoutResult, GetMebCoinPreCheckoutDetail.PreCheckoutDetail>

	fun deleteCacheEntry(id: Int)

	/**
	 * lastSort comes after both callbacks, and the list handed to onResult is nullable and
	 * mutable.
	 */
	fun getCategoryPage(
		limit: Int?,
		page: Int?,
		onStart: () -> Unit,
		onResult: (MutableList<SearchCategory>?) -> Unit,
		lastSort: Int?
	)

	/**
	 * Synchronous: builds and returns the URL string directly.
	 */
	fun getPageUrl(page: Int, sortKey: String, sortOrder: Int): String

	/**
	 * Unlike getCategoryPage, it takes no page argument, and limit and lastSort default to null.
	 */
	fun userGetCategoriesPageAll(
		limit: Int? = null,
		onStart: () -> Unit,
		onResult: (MutableList<SearchCategory>?) -> Unit,
		lastSort: Int? = null
	)

	/**
	 * Its onSuccess has the same first four values as getCampaignBooks but without the campaign
	 * list.
	 */
	fun getCategoryBooks(
		bookType: TypeFilter,
		cache: PageCache,
		conditionCache: List<ConditionCacheWithVersionModel>,
		cacheVersion: Int?,
		onSuccess: (List<Int>, List<CacheBookList>, List<SubCategoryGroupId>, Int?) -> Unit,
		onError: Function1<BaseTemplate, Unit>
	)

	suspend fun getRelatedBooks(bookIds: List<Int>): Result<UserGetBooksRelated.Failure, List<Book2>>

	suspend fun getPersonalizedShortcuts(shortcutList: List<ShortcutRequestItem>): Result<ShortcutUseCase.Fail, List<ShortcutUseCase.Item>>

	suspend fun getBookSearchResult(
		bookId: Int,
		amount: Int,
		campaignId: Int?,
		usedStamps: List<UsedStampDetail>
	): Result<CalculateStampUseCase.Fail, CalculateStampUseCase.Success>

	suspend fun checkPromotion(bookIds: List<Int>): Result<PromotionChecker.PromotionResult, UserCheckPromotionAPIData.Data>

	/**
	 * A suspend function that still reports through callbacks instead of returning a Result.
	 */
	suspend fun getBookDetail(
		bookId: Int,
		profile: String? = null,
		onSuccess: Function1<BookDetail, Unit>,
		onError: Function1<ErrorInfo, Unit>
	)

	/**
	 * Returns a BookDetailResult directly, with no separate failure type in the signature.
	 */
	suspend fun getStampDetail(
		bookId: Int,
		option: BookAccess
	): BookDetailResult

	/**
	 * Only itemType, sortBy, orderBy, page and limit are required; every other filter is nullable
	 * or defaults to an empty tag list.
	 */
	suspend fun userSearchItem(
		itemType: UserSearchItemUseCase.ItemType,
		categoryId: Int? = null,
		sortBy: UserSearchItemUseCase.SortBy,
		orderBy: UserSearchItemUseCase.OrderBy,
		keyword: String? = null,
		page: Int,
		limit: Int,
		isFree: Boolean? = null,
		filter: UserSearchItemUseCase.Filter? = null,
		tagId: Int? = null,
		tags: List<String> = emptyList()
	): Result<UserSearchItemUseCase.Failure, UserSearchItemAPIData.Data>

	suspend fun getEpubChapter(
		bookId: Int,
		chapter: String
	): Result<UserGetEpubChapter.Fail, UserGetEpubChapter.Data>

	/**
	 * Returns a plain list, so the signature exposes no failure case to the caller.
	 */
	suspend fun loadBookList(profile: String): List<Book2>

	/**
	 * The companion is empty, but its presence lets extension functions be declared on
	 * OwnedBooks.Companion.
	 */
	companion object
}
