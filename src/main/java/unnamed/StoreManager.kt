/*
 * Serves the store screens. It turns requests for search, book details, categories, bundles,
 * promotions, orders and purchases into StoreAPI and other web-service calls, or into use-case
 * runs. It answers through callbacks, or as a Result from suspend functions. Most calls first read
 * the user's token or key from userManager and stop with a token failure when it is missing. In
 * memory it keeps the bundle list, the category lists for each page id and the grouped categories,
 * along with fetch and check times that cancelRequests compares with the clock. deleteCacheEntry
 * records a bundle id that getCacheVersion, getCurrentBanner and getCurrentStoreId read back.
 * applyBundleTypes or resetData must run before hasCachedData reports true.
 */
package unnamed

import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.dataaccess.webservice.books.BooksAPI
import com.belroto.meb.dataaccess.webservice.books.UserGetEpubChapter
import com.belroto.meb.dataaccess.webservice.bundle.BundleAPI
import com.belroto.meb.dataaccess.webservice.bundle.model.UserGetCacheBundleBooks2
import com.belroto.meb.dataaccess.webservice.bundle.model.UserGetMultipleCacheBundle
import com.belroto.meb.dataaccess.webservice.bundle.model.UserRequestGetBundleBook
import com.belroto.meb.dataaccess.webservice.bundle.model.UserSearchBundleType
import com.belroto.meb.dataaccess.webservice.bundle.model.map
import com.belroto.meb.dataaccess.webservice.model.BookMapper
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.mybook.MyBookAPI
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.CacheBookList
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.Campaign
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.CategoryShortcut
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.SubCategoryGroupId
import com.belroto.meb.dataaccess.webservice.personalize.response.ShortcutCache
import com.belroto.meb.dataaccess.webservice.search.response.BookSearchResult
import com.belroto.meb.dataaccess.webservice.store.MebPromotionAPI
import com.belroto.meb.dataaccess.webservice.store.StoreAPI
import com.belroto.meb.dataaccess.webservice.store.model.UserCheckPromotionAPIData
import com.belroto.meb.dataaccess.webservice.store.model.UserGetBooksRelated
import com.belroto.meb.dataaccess.webservice.store.model.UserGetGroupedBooks
import com.belroto.meb.dataaccess.webservice.store.model.UserSearchBooksIgnorAPIData
import com.belroto.meb.dataaccess.webservice.store.model.UserSearchItemAPIData
import com.belroto.meb.dataaccess.webservice.store.model.banner.AppPageEnum
import com.belroto.meb.dataaccess.webservice.store.model.banner.BannerData
import com.belroto.meb.dataaccess.webservice.store.model.banner.BannerValueEnum
import com.belroto.meb.dataaccess.webservice.store.model.book.GetBookThumbnailPathBookData
import com.belroto.meb.dataaccess.webservice.store.model.book.RequestBuyBookAndSubscriptionViaMebCoin
import com.belroto.meb.dataaccess.webservice.store.model.book.RequestFreeBookViaWebRequest
import com.belroto.meb.dataaccess.webservice.store.model.cache.ConditionCacheWithVersionModel
import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetCacheBooks2Data
import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetCachePromotionFail
import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetSeriesPage2
import com.belroto.meb.dataaccess.webservice.store.model.cache.mapToPromotionBooks
import com.belroto.meb.dataaccess.webservice.store.model.order.UserRequestCalculateStampUse
import com.belroto.meb.dataaccess.webservice.store.model.order.UserRequestPreCheckOutDetail
import com.belroto.meb.dataaccess.webservice.store.model.search.UserSearchBookByGenreTagsFail
import com.belroto.meb.dataaccess.webservice.store.model.search.ids
import com.belroto.meb.dataaccess.webservice.tag.GenreTagsAPI
import com.belroto.meb.dataaccess.webservice.wrapper.WrapperAPI
import com.belroto.meb.dataaccess.webservice.wrapper.model.CallMultipleRequestInput
import com.belroto.meb.util.NetworkUtil
import com.belroto.meb.view.dialog.stamp.UsedStampDetail
import com.belroto.meb.view.dialog.stamp.mapToPublisherStampDetail
import com.belroto.meb.view.dialog.stamp.mapToUseStampPublisherDetail
import java.util.Date
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Implements StoreDataSource over four collaborators. The user service supplies tokens and keys
 * and takes server-time updates. The shelf and the cloud list together decide ownership. The
 * resource repository holds search history. Instances keep mutable caches without locking, and
 * several methods fill or read them from background scopes.
 */
class StoreManager(
    userManager: ReaderUserService,
    myCloudManager: MyCloudManager,
    myBookManager: BookStore,
    searchRepository: ResourceRepository
) : StoreDataSource {

    /**
     * Each constructor value is copied to a private property, so the companion accessors and the
     * members below can reach it.
     */
    private val userManager = userManager
    private val myCloudManager = myCloudManager
    private val myBookManager = myBookManager
    private val searchRepository = searchRepository

    /**
     * Set to true by applyBundleTypes and by resetData, and never set back to false here;
     * hasCachedData returns it.
     */
    private var initialized = false
    /**
     * Holds the bundle id chosen through deleteCacheEntry. refreshCache sets it to -1, and
     * getCacheVersion falls back to 2 only while it is null. So after refreshCache,
     * getCacheVersion returns -1, not 2.
     */
    private var displayCount: Int? = null

    /**
     * Stamped on every batch success in loadMultipleRequestDataForStore, but by getCache2 only the
     * first time. cancelRequests measures the cache's age from this value.
     */
    private var lastFetchDate: Date? = null
    /**
     * Stamped after each successful ad banner load; cancelRequests decides whether banners are
     * stale from it.
     */
    private var lastCheckDate: Date? = null

    /**
     * The bundle list. applyBundleTypes replaces its contents; resetData and refreshCache empty
     * it. getBannerList hands out this very list, so callers see later changes to it.
     */
    private val bundles = mutableListOf<StoreBundle>()
    /**
     * Category lists keyed by page id, with a null page id stored under 0. A key holding an empty
     * list counts as missing and is fetched again.
     */
    val categoriesCache = mutableMapOf<Int, MutableList<SearchCategory>>()
    /**
     * Built once by getStoreCategoryGroups. While it is non-empty, callers get it without a
     * request.
     */
    val categoryGroups = mutableListOf<StoreCategoryGroup>()
    /**
     * Guards getStoreCategoryGroups so only one load runs at a time; every outcome of that load
     * clears it again.
     */
    private var loadingCategories = false
    /**
     * Failure and success callbacks queued while category groups load. Every queued pair is
     * answered, on whichever side the load ends, and the queue is then cleared.
     */
    private var pendingCallbacks = mutableListOf<Pair<() -> Unit, (List<StoreCategoryGroup>) -> Unit>>()

    /**
     * Static accessors that let other classes reach the private shelf, the user service and the
     * chosen bundle id of a given manager.
     */
    companion object {
        /** The shelf a store manager syncs after a purchase (the bundle request's handler asks for it). */
        fun getMyBookManagerOf(storeManager: StoreManager): BookStore = storeManager.myBookManager
        /** The user service a store manager asks for the user's id and token (the free-book request). */
        fun getUserManagerOf(storeManager: StoreManager): ReaderUserService = storeManager.userManager

        /** The bundle the store shows (set by deleteCacheEntry), null until one is chosen. */
        fun getDisplayCountOf(storeManager: StoreManager): Int? = storeManager.displayCount
    }

    /**
     * Searches with the cached user's key, or an empty key when no user is cached, and asks for 10
     * results. Both outcomes are passed to searchData together with the keyword, so the caller can
     * match late answers to the search they belong to.
     */
    override fun requestSearch(keyword: String, searchType: AbstractRequest, searchData: SearchData) {
        val tokenKey = userManager.getUserCache()?.getUserKey() ?: ""
        searchRepository.fetchResource(keyword, searchType, tokenKey, 10, {
            searchData.onFail(keyword)
        }, { result ->
            searchData.onSuccess(keyword, result)
        })
    }

    /**
     * Reads history with the Idle request type. Each result is reduced to its text before it
     * reaches onSuccess.
     */
    override fun loadSearchHistory(onFail: () -> Unit, onSuccess: (List<String>) -> Unit) {
        val tokenKey = userManager.getUserCache()?.getUserKey() ?: ""
        // A blank keyword is answered from the local history alone.
        searchRepository.fetchResource("", Idle, tokenKey, 10, onFail) { result ->
            onSuccess(result.map { it.text })
        }
    }

    /**
     * The rating filter from preferences is sent only when applyToDisplay is true. Otherwise the
     * status argument is null. minRatingFilter is passed through separately.
     */
    override fun searchTag(tagList: List<Int>, category: List<Int>, price: String, minGroup: Int, maxGroup: Int, minRatingFilter: Int?, onSuccess: (List<Book2>, Int?) -> Unit, onFail: (UserSearchBookByGenreTagsFail) -> Unit, applyImmediately: ListCategory?, applyToDisplay: Boolean) {
        val status = if (applyToDisplay) {
            ServiceLocator.preferences().getRatingFilter()
        } else {
            null
        }
        // A null applyImmediately sends null in place of its data.
        val applyImmediate = applyImmediately?.data
        
        // Both outcomes are passed straight through. Note that the failure handler comes before
        // the success handler in this call.
        GenreTagsAPI.userSearchBookByGenreTag(
            tagList, category, price, minGroup, maxGroup, status, applyImmediate, minRatingFilter, { response ->
                onFail(response)
            }, { bookList, totalCount ->
                onSuccess(bookList, totalCount)
            }
        )
    }

    /**
     * Suspends until searchAllBook calls back. A failed search resumes with an empty list, so
     * callers cannot tell a failure from a series that has no books.
     */
    override suspend fun loadBookList(seriesName: String): List<Book2> {
        return suspendCoroutine { continuation ->
            val query = "series: $seriesName"
            StoreAPI.searchAllBook(query, null, {
                continuation.resume(emptyList())
            }) { result ->
                continuation.resume(result)
            }
        }
    }

    /**
     * Fails at once with ErrorInfo.Offline when there is no connection, without calling the API.
     * getStampDetail relies on exactly one of the two callbacks running.
     */
    override suspend fun getBookDetail(
        bookId: Int,
        token: String?,
        onSuccess: (BookDetail) -> Unit,
        onFail: (ErrorInfo) -> Unit
    ) {
        if (!NetworkUtil.isConnected()) {
            onFail(ErrorInfo.Offline)
            return
        }
        val result = StoreAPI.getBookDetail(bookId, token)

        // The author list is rebuilt and the description texts are cleaned, in that order, before
        // the detail reaches the caller.
        result?.onSuccess {
            val bookDetail = BookDetail(it)
            normalizeAuthorName(bookDetail)
            cleanDescriptions(bookDetail)
            
            onSuccess(bookDetail)
        }?.onFail {
            val error = it
            onFail(error)
        }
    }

    /**
     * Same as resetData; that method also fires the bundle-list event.
     */
    override fun reset() = resetData()

    fun resetData() {
        // Clearing still counts as initialized, so hasCachedData stays true after a reset;
        // listeners are told that the (now empty) bundle list changed.
        initialized = true
        bundles.clear()
        AppEventBus.post(BundleListUpdateEvent())
    }

    /**
     * Buys a subscription package. The book is rebuilt for the chosen package index, and
     * purchaseManager does the payment. A failed purchase reports PurchaseNotCompleted. A
     * successful one reports Ok and then logs an analytics purchase event as a subscription. A
     * cancelled purchase calls nothing back.
     */
    override fun checkBookOffer(book: Book2, selectedPackage: BookSubscriptionPackageSelection, onFail: (ScreenEvent) -> Unit, onRequireAction: (AbstractBase5) -> Unit, onSuccess: (PurchaseState) -> Unit) {
        // Deferred so it can run right away, or later through the SubscriptionIssueLeft action
        // that carries it as its confirm step.
        val onSubscriptionKept = {
            val newBookWithCurrentSubs = applyPromotion(book, selectedPackage.bookSubscription, selectedPackage.selectedIndex)
            ServiceLocator.purchaseManager().purchase(GlobalState.getContext(), newBookWithCurrentSubs, object : PurchaseManager.Listener {
                override fun onComplete(success: Boolean) {
                    if (!success) {
                        onFail(PurchaseNotCompleted)
                    }
                    else {
                        onSuccess(PurchaseState.Ok)
                        AnalyticsTracker.logEvent(
                            GlobalState.getContext(),
                            AnalyticsEvent.Purchase(
                                newBookWithCurrentSubs.subsPackageId,
                                newBookWithCurrentSubs.bookName,
                                newBookWithCurrentSubs.buyingPrice,
                                AnalyticsEvent.Purchase.ItemType.Subscription
                            )
                        )
                    }
                }

                override fun onCancel() {}
            })
        }

        // Extended packages skip the issue-count check.
        if (selectedPackage.isExtended) {
            onSubscriptionKept()
        } else {
            // The three-argument callback ignores its values and goes on to purchase. The callback
            // that receives a remaining issue count instead asks the caller to confirm, handing
            // over the package and the purchase step.
            MyBookAPI.getMySubscriptionIssueLeft(
                userManager.getUserToken() ?: "",
                book.subsId,
                { _, _, _ -> onSubscriptionKept() },
                { remainingIssue ->
                    onRequireAction(SubscriptionIssueLeft(remainingIssue, selectedPackage, onSubscriptionKept))
                }
            )
        }
    }

    /**
     * Loads a page's cache sections. A null id list or null group list becomes an empty list, and
     * a null error code becomes -1. With no user token, the only result is
     * CategoryCacheInvalidToken.
     */
    override fun getCategoryBooks(contentType: TypeFilter, pageCache: PageCache, conditionList: List<ConditionCacheWithVersionModel>, itemCountOnly: Int?, onSuccess: (List<Int>, List<CacheBookList>, List<SubCategoryGroupId>, Int?) -> Unit, onFail: (BaseTemplate) -> Unit) {
        val token = userManager.getUserToken()
        if (token != null) {
            // FICTION and CARTOON pages also ask for subcategory groups, shown by the flag 1
            // passed below; the handler refuses an empty cache list or missing groups.
            val isCartoon = pageCache == PageCache.FICTION || pageCache == PageCache.CARTOON
            StoreAPI.userGetMultipleCache(
                token,
                contentType.data,
                pageCache.data,
                conditionList,
                itemCountOnly,
                if (isCartoon) 1 else 0,
                onSuccess = CacheBookListHandler(onFail, pageCache) { ids, cacheList, groups, version ->
                    onSuccess(ids ?: emptyList(), cacheList, groups ?: emptyList(), version)
                },
                onFail = { code, description, _ ->
                    onFail(ErrorState(description, code ?: -1))
                }
            )
            // Without this return, a successful request would also report the token failure below.
            return
        }
        onFail(CategoryCacheInvalidToken)
    }

    /**
     * The use case runs on the IO dispatcher, and onResult is called on that background thread, so
     * UI work in it has to switch threads.
     */
    override fun getGroupedBooks(pageCache: PageCache, value: String, minPublishedDateFilter: Int, contentType: String, resultPerPage: Int, onResult: (Result<UserGetGroupedBooks.Fail, GroupBookModel>) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            onResult(UserGetGroupedBooks().execute(pageCache.data, value, minPublishedDateFilter, contentType, resultPerPage))
        }
    }

    /**
     * Asks for every price. The page size goes in as minGroup and the next page index as maxGroup.
     * The caller gets that next index back; for example, currentPageIndex 2 reports page 3.
     */
    override fun searchBooksByGenreTags(tagList: List<Int>, category: List<Int>, pagination: TagSearchType, applyToDisplay: Boolean, onSuccess: (Int, List<Book2>, Int) -> Unit, onFail: (UserSearchBookByGenreTagsFail) -> Unit) {
        val nextPage = pagination.currentPageIndex + 1
        searchTag(
            tagList = tagList,
            category = category,
            price = "all",
            minGroup = pagination.pageSize,
            maxGroup = pagination.currentPageIndex + 1,
            onSuccess = { bookList, totalCount ->
                // An unknown total is 0, which the caller reads as "count the pages as they come".
                onSuccess(nextPage, bookList, totalCount ?: 0)
            },
            onFail = onFail,
            applyToDisplay = applyToDisplay
        )
    }

    /**
     * Any size outside the four listed names is served the original image; for example, "medium"
     * gives original.gif. cacheVersion is appended as the query string, so a new version produces
     * a new URL.
     */
    override fun getPageUrl(contentId: Int, size: String, cacheVersion: Int): String {
        return when (size) {
            "tiny", "large", "small", "original" -> "https://assets.bookstore.example/store/server1/$contentId/Thumbnail/$size.gif?$cacheVersion"
            else -> "https://assets.bookstore.example/store/server1/$contentId/Thumbnail/original.gif?$cacheVersion"
        }
    }

    /**
     * Has three guards: no cached user, no access token, or an account that is not linked or has
     * no linked id. Each returns InvalidToken before the use case runs.
     */
    override suspend fun getPromotionList(books: List<Book2>, requireAuthToken: Boolean): Result<RedeemTheOnePoint.OnePointFailure, RedeemTheOnePoint.RedeemSuccess> {
        // A missing user or access token gives a token error, and so does an account that is not
        // linked to The 1.
        val user = userManager.getUserCache() ?: return RedeemTheOnePoint.OnePointFailure.InvalidToken.asFailure()
        val useCase = RedeemTheOnePoint()
        val token = user.getAccessToken() ?: return RedeemTheOnePoint.OnePointFailure.InvalidToken.asFailure()
        val linkedId = user.getTheOneCustomerMobileId()
        if (!user.isTheOneLinked() || linkedId == null) {
            return RedeemTheOnePoint.OnePointFailure.InvalidToken.asFailure()
        }
        return useCase.execute(token, linkedId, books, requireAuthToken)
    }

    /**
     * The token is checked first. The adult check runs only for adult-only subscriptions and only
     * when a user is cached, so a missing user is not blocked here.
     */
    override suspend fun getFreeSubscription(
        subsId: Int,
        promoCode: String?,
        isAdultOnly: Boolean
    ): Result<FreeSubscriptionFail, PurchaseState.Cached> {
        val token = userManager.getUserToken() ?: return FreeSubscriptionFail.InvalidToken.asFailure()
        if (isAdultOnly) {
            val user = userManager.getUserCache()
            if (user != null && !user.isAdultVerified()) {
                return FreeSubscriptionFail.AdultRestricted.asFailure()
            }
        }
        // A successful web request is reported as already owned (Cached). Failure messages go
        // through FreeSubscriptionFail.fromMessage.
        return suspendCoroutine { continuation ->
            StoreAPI.requestFreeSubViaWeb(token, subsId, promoCode, {
                continuation.resume(PurchaseState.Cached.asSuccess())
            }, { message ->
                continuation.resume(FreeSubscriptionFail.fromMessage(message).asFailure())
            })
        }
    }

    /**
     * Keeps the bundle ids from before the replacement. The event is posted only if the new id
     * list differs, and order counts: [1, 2] becoming [2, 1] also posts. The count is ignored.
     */
    override fun saveSearchBundleType(data: UserSearchBundleType.Data) {
        val currentBundles = bundles.map { it.id }
        applyBundleTypes(data) { newBundles, count ->
            if (newBundles.map { it.id } != currentBundles) {
                AppEventBus.post(BundleListUpdateEvent())
            }
        }
    }

    /**
     * Two tokens are involved: the user's own token, which must exist or the call fails with
     * InvalidToken, and the token argument, which is passed on as a separate value.
     */
    override suspend fun getTagBooks(
        books: List<Book2>,
        token: String,
        isRestOfOrder: Boolean,
        withCoupon: Boolean,
        isSpantax: Boolean,
        promotionIds: List<Int>
    ): Result<GetMebCoinPreCheckoutDetail.PreCheckoutResult, GetMebCoinPreCheckoutDetail.PreCheckoutDetail> {
        val userToken = userManager.getUserToken() ?: return GetMebCoinPreCheckoutDetail.PreCheckoutResult.PreCheckoutFailure(UserRequestPreCheckOutDetail.Fail.InvalidToken).asFailure()
        val useCase = GetMebCoinPreCheckoutDetail()
        return useCase.execute(
            userToken,
            books,
            token,
            isRestOfOrder,
            withCoupon,
            isSpantax,
            promotionIds
        )
    }

    /**
     * categoryId and tagId are sent as strings, and null stays null. limit is sent for both of the
     * two size arguments.
     */
    override suspend fun userSearchItem(
        itemType: UserSearchItemUseCase.ItemType,
        categoryId: Int?,
        sortBy: UserSearchItemUseCase.SortBy,
        orderBy: UserSearchItemUseCase.OrderBy,
        keyword: String?,
        page: Int,
        limit: Int,
        isFree: Boolean?,
        filter: UserSearchItemUseCase.Filter?,
        tagId: Int?,
        tags: List<String>
    ): Result<UserSearchItemUseCase.Failure, UserSearchItemAPIData.Data> {
        // Without a field filter the keyword is searched in every field.
        return StoreAPI.userSearchItem(
            UserSearchItemAPIData.Filter((filter ?: UserSearchItemUseCase.Filter.ALL).data, keyword ?: ""),
            page,
            itemType.data,
            UserSearchItemAPIData.Sort(sortBy.data, orderBy.data),
            tagId?.toString(),
            limit,
            limit,
            isFree,
            categoryId?.toString(),
            null,
            tags
        )
    }

    /**
     * Runs on BackgroundScope, and onResult is called from there.
     */
    override fun getSeriesPage(pageCache: PageCache, cacheValue: CacheValue, condition: ListCategory, page: Int, version: Int, search: MoveCachePageWithKeyModel?, tagIdFilter: List<String>?, onResult: (Result<UserGetSeriesPage2.Fail, UserGetSeriesPage2.Data>) -> Unit) {
        BackgroundScope.launchJob {
            onResult(UserGetSeriesPage2().execute(pageCache.data, cacheValue, condition, page, version, search, tagIdFilter))
        }
    }

    /**
     * Claims a free book, or asks the caller to pick a subscription package. Adult-only books are
     * refused only when a cached user is not adult-verified. Unsupported books are refused before
     * any request.
     */
    override fun loadBookDetailPage(
        book: Book2,
        packageId: String,
        onFail: (PriceState) -> Unit,
        onRequireAction: (AbstractBase5?) -> Unit,
        onSuccess: () -> Unit
    ) {
        // Check if user is adult
        if (book.isAdultOnly) {
            val user = userManager.getUserCache()
            if (user != null && !user.isAdultVerified()) {
                onFail(FreeBookAdultRestricted)
                return
            }
        }
        if (!BookSupport.isSupported(book)) {
            onFail(FreeBookNotSupported)
            return
        }

        // Deferred because it runs either directly or as the fallback when the subscription
        // details can't be loaded. A missing token is sent as an empty string.
        val requestFreeBook = {
            StoreAPI.requestFreeBookViaWeb(book.bookId, userManager.getUserToken() ?: "", packageId, {
                // As the order path's free book: the shelf is synced before success is reported.
                myBookManager.sync { onSuccess() }
            }, {
                onFail(FreeBookNotSupported)
            })
        }

        // When the details load, the caller is asked to choose a package and nothing is claimed.
        // When they fail, the free request goes ahead.
        if (book.hasSubsPackage) {
            StoreAPI.getSubscriptionDetailsApp(book.subsId, { subscription ->
                onRequireAction(SubscriptionPackageRequired(book, subscription))
            }, {
                requestFreeBook()
            })
            return
        }
        requestFreeBook()
    }

    /**
     * The first call queues its callbacks and loads in two stages: category groups first, then the
     * full category list for page 0, through the categoriesCache. Calls made before the groups
     * exist are queued as well. Once the groups are built, later calls are answered from
     * categoryGroups.
     */
    override fun getStoreCategoryGroups(
        onFail: () -> Unit,
        onSuccess: (List<StoreCategoryGroup>) -> Unit
    ) {
        if (categoryGroups.isEmpty()) {
            pendingCallbacks.add(Pair(onFail, onSuccess))

            if (!loadingCategories) {
                loadingCategories = true
                StoreAPI.userSearchCategoryGroups(
                    {
                        // A failure of the group request fails every queued caller and allows a
                        // new load.
                        pendingCallbacks.forEach { it.first() }
                        pendingCallbacks.clear()
                        loadingCategories = false
                    },
                    { result ->
                        // Only these category groups are shown in the store
                        val visibleCategoryGroupIds = listOf(8, 12, 13, 14)

                        // A null group id is compared as -1, so it never matches the visible ids.
                        // A null group list gives no groups.
                        val catGroupList = result.category_group_list?.filter {
                            visibleCategoryGroupIds.contains(
                                it.category_group_id ?: -1
                            )
                        } ?: emptyList()

                        getCategoriesPageAll(
                            onFail = {
                                pendingCallbacks.forEach { it.first() }
                                pendingCallbacks.clear()
                                loadingCategories = false
                            },
                            onSuccess = { categoriesList ->
                                val categoryTree = categoriesList

                                val storeCategoryGroups = mutableListOf<StoreCategoryGroup>()

                                catGroupList.forEach { category ->
                                    val categories = mutableListOf<SearchCategory>()

                                    // Each id the group lists is looked up in the category tree,
                                    // keeping the group's order. Ids not found there are dropped
                                    // without an error.
                                    category.ids().forEach { id ->
                                        val index = categoryTree.indexOfFirst { it.id == id }
                                        if (index != -1) {
                                            categories.add(categoryTree[index])
                                        }
                                    }

                                    // A missing group id becomes 0 and a missing name becomes an
                                    // empty string.
                                    storeCategoryGroups.add(
                                        StoreCategoryGroup(
                                            category.category_group_id ?: 0,
                                            category.category_group_name ?: "",
                                            categories
                                        )
                                    )
                                }

                                categoryGroups.clear()
                                categoryGroups.addAll(storeCategoryGroups)

                                pendingCallbacks.forEach { it.second(storeCategoryGroups) }
                                pendingCallbacks.clear()
                                loadingCategories = false
                            }
                        )
                    }
                )
            } else {
                onSuccess(categoryGroups)
            }
        } else {
            onSuccess(categoryGroups)
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    override fun getBannerList(): List<StoreBundle> {
        return bundles
    }

    /**
     * Places an order with coins and stamps. A missing user token fails as InvalidToken before
     * anything is sent. Stamp details are converted to the publisher form the order expects.
     */
    override suspend fun getFilteredBooks(
        books: List<Book2>,
        token: String,
        isSpantaxi: Boolean,
        isWanted: Boolean,
        isSpantax: Boolean,
        excludedBookIds: List<Int>,
        stampCount: Int,
        usedStampDetail: List<UsedStampDetail>
    ): Result<CreateMebCoinOrderUseCase.OrderFailure, CreateMebCoinOrderUseCase.SuccessResult> {
        val userToken = userManager.getUserToken() ?: return CreateMebCoinOrderUseCase.OrderFailure.ApiFailure(RequestBuyBookAndSubscriptionViaMebCoin.Fail.InvalidToken).asFailure()
        val useCase = CreateMebCoinOrderUseCase()
        return useCase.execute(
            userToken,
            books, token,
            isSpantaxi,
            isWanted,
            isSpantax,
            excludedBookIds,
            stampCount,
            usedStampDetail.mapToUseStampPublisherDetail()
        )
    }

    /**
     * A null or empty token is refused on the caller's thread. Otherwise the use case runs on the
     * IO dispatcher and onResult is called from that thread.
     */
    override fun requestBundleBook(bundleId: Int, onResult: (Result<UserRequestGetBundleBook.Fail, String>) -> Unit) {
        val token = userManager.getUserToken()
        if (token == null || token.isEmpty()) {
            onResult(UserRequestGetBundleBook.Fail.InvalidInputToken.asFailure())
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            onResult(UserRequestGetBundleBook().execute(token, bundleId))
        }
    }

    /**
     * Removes the search history stored under the cached user's key, or under an empty key when no
     * user is cached.
     */
    override fun refresh() {
        val tokenKey = userManager.getUserCache()?.getUserKey() ?: ""
        searchRepository.deleteResource(tokenKey)
    }

    /**
     * Gives the loaded categories to onResult as a new mutable list.
     */
    override fun userGetCategoriesPageAll(limit: Int?, onStart: () -> Unit, onResult: (MutableList<SearchCategory>?) -> Unit, lastSort: Int?) {
        getCategoriesPageAll(limit, onStart, { onResult(it.toMutableList()) }, lastSort)
    }

    /**
     * Serves a page's categories from categoriesCache, keyed by pageId or 0. contentType is not
     * part of the key, so calls that differ only in content type share one entry.
     */
    fun getCategoriesPageAll(pageId: Int? = null, onFail: () -> Unit, onSuccess: (List<SearchCategory>) -> Unit, contentType: Int? = null) {
        val cachedCategories = categoriesCache.get(pageId ?: 0)
        if (cachedCategories == null || cachedCategories.isEmpty()) {
            StoreAPI.getCategoriesPageAll(
                pageId,
                onFail,
                { categoriesList ->
                    categoriesCache.put(pageId ?: 0, ArrayList<SearchCategory>(categoriesList))
                    onSuccess(categoriesCache.get(pageId ?: 0)?.toList() ?: emptyList())
                },
                contentType
            )
        } else {
            onSuccess(categoriesCache.get(pageId ?: 0)?.toList() ?: emptyList())
        }
    }

    /**
     * Only the exact string "mpub" selects the "alter" variant. Any other value, including a
     * different case, sends an empty one.
     */
    override suspend fun getEpubChapter(bookId: Int, mpub: String): Result<UserGetEpubChapter.Fail, UserGetEpubChapter.Data> {
        return BooksAPI.userGetEpubChapter(bookId, if (mpub == "mpub") "alter" else "")
    }

    /**
     * Builds a new Book2 that sells the chosen subscription package. promoCode is used as the
     * package index, capped at the last package; for example, with 5 packages, index 7 picks
     * package 4. An empty package list, or a negative index, makes get throw an
     * IndexOutOfBoundsException.
     */
    override fun applyPromotion(book: Book2, bookSubscription: BookSubscription, promoCode: Int): Book2 {
        val newBook = Book2(book.bookId)
        val subscriptionPackage = bookSubscription.packages.get(minOf(promoCode, bookSubscription.packages.size - 1))
        // The name is the subscription name, then the package's issue number, then a fixed suffix.
        newBook.setBookName("${book.subsName} ${subscriptionPackage.subsIssueNum} \u0e09\u0e1a\u0e31\u0e1a")
        newBook.setAuthor(book.author)
        newBook.setPublisherName(book.publisherName)
        newBook.setCategoryName(book.categoryName)
        newBook.setBookFileSize(book.bookFileSize)
        newBook.setBookEdition(book.bookEdition)
        newBook.setSubsId(book.subsId)
        newBook.setRating(book.rating)
        newBook.setRatingCount(book.ratingCount)
        // All three prices come from the package, not from the original book.
        newBook.setPriceCover(subscriptionPackage.subsPriceFull)
        newBook.setPriceBaht(subscriptionPackage.subsPriceBaht)
        newBook.setPriceDollar(subscriptionPackage.subsPriceDollar)
        newBook.setHasSubsPackage(true)
        newBook.setBuyAsSubscription(true)
        // The redeem price is set only while the redeem feature flag is on.
        if (FeatureFlags.instance.isRedeemEnabled()) {
            newBook.setTheOneRedeemPrice(subscriptionPackage.subsPriceT1C)
        }
        newBook.setSubsPackageId(subscriptionPackage.subsPackageId)
        // Every package is attached as a purchase option, not only the chosen one.
        newBook.setSubsPackageArray(ArrayList(bookSubscription.packages.map { it.toPurchaseOption() }))
        // The article code is copied only when the app flavor is "NIP".
        if ("NIP" == AppConfig.flavor) {
            newBook.setArticleCode(book.getArticleCode())
        }
        return newBook
    }

    /**
     * Empties the bundles and sets the id to -1. After this, getCurrentBanner finds a bundle only
     * if one has id -1, and initialized stays true.
     */
    override fun refreshCache() {
        bundles.clear()
        displayCount = -1
    }

    /**
     * Forwards both banner lists with their versions. lastCheckDate is stamped after the caller's
     * onSuccess returns; failures leave it unchanged.
     */
    override fun getAdBanner2(appPage: AppPageEnum, value: BannerValueEnum, additionalValues: List<String>, version: Int?, onSuccess: (Int?, List<BannerData>?, Int?, List<BannerData>?) -> Unit, onFail: (Int?, String?, Throwable?) -> Unit) {
        StoreAPI.getAdBanner2(appPage, value, additionalValues, version, { currentVersion, mainBanners, miniVersion, miniBanners ->
            onSuccess(currentVersion, mainBanners, miniVersion, miniBanners)
            lastCheckDate = DateTimeUtils.now()
        }, onFail)
    }

    override fun hasCachedData(): Boolean {
        return initialized
    }

    /**
     * Every transport failure becomes InternetFail. A null promotion list becomes BookEmpty, while
     * an empty list is still reported as a success.
     */
    override fun userGetCachePromotion(pageCache: PageCache, keepdataCache: MoveCachePageWithKeyModel, promoCodeArrayList: List<String>?, excludedBookIds: List<Int>?, includeOtherPublisher: Int, bookRatingFilter: Int, pageSize: Int, systemLanguage: String?, contentType: TypeFilter, onFail: (UserGetCachePromotionFail) -> Unit, onSuccess: (MutableList<PromotionBook>?, String?, String?, String) -> Unit) {
        val pageCacheData = pageCache.data
        val onBookList1 = { _: Int?, _: String, _: Throwable? -> onFail(UserGetCachePromotionFail.InternetFail) }
        val accountId1 = keepdataCache.changeToStatus.data

        MebPromotionAPI.userGetCachePromotion(pageCacheData, includeOtherPublisher, bookRatingFilter, pageSize, promoCodeArrayList, accountId1, excludedBookIds, keepdataCache.firstSortKey, keepdataCache.lastSortKey, systemLanguage, contentType.data, onBookList1) { successResult ->
            val promotionList = successResult.promotion_list
            if (promotionList == null) {
                onFail(UserGetCachePromotionFail.BookEmpty)
            } else {
                // The server time is formatted before being passed, as bytes, to the user service
                // to update its stored time difference. A time that is missing or can't be
                // formatted skips the update.
                successResult.server_datetime?.let { serverDatetime ->
                    DateTimeUtils.format(serverDatetime)?.let { formattedDate ->
                        userManager.updateTimeStampAndDifference(formattedDate.toByteArray(Charsets.UTF_8))
                    }
                }
                val str = successResult.server_datetime
                val mapToPromotionBooks = promotionList.mapToPromotionBooks(str)
                // Missing sort keys and a missing version are reported as empty strings.
                val first_sort_key = successResult.first_sort_key ?: ""
                val last_sort_key = successResult.last_sort_key ?: ""
                onSuccess(mapToPromotionBooks.toMutableList(), first_sort_key, last_sort_key, successResult.version ?: "")
            }
        }
    }

    /**
     * Claims several free books in one batched wrapper request. A missing token fails with
     * FreeBookInvalidToken and sends nothing.
     */
    override suspend fun getPromotionBooks(
        books: List<Book2>
    ): Result<PriceState, BookImportResult> {
        return suspendCoroutine { continuation ->
            val userToken = userManager.getUserToken()
            if (userToken != null) {
                // Each request is keyed "getFreeBook_" plus the book id. associateBy keeps the
                // last book for each id, so books with ids 5, 5 and 9 send two requests.
                val multi = books.associateBy { "getFreeBook_" + it.bookId }

                val tempCall = ArrayList<CallMultipleRequestInput>()

                for ((key, book) in multi) {
                    // The promo code slot is always null here.
                    val requestData1 = RequestFreeBookViaWebRequest(
                        userToken,
                        book.bookId,
                        null
                    )
                    val callMultipleRequestInput = CallMultipleRequestInput(
                        key,
                        "Store",
                        "requestFreeBookViaWeb",
                        requestData1
                    )
                    tempCall.add(callMultipleRequestInput)
                }

                // The continuation is cast so that CallMultipleResultHandler, which maps each
                // keyed answer back to its book, can resume it. A failure of the whole batch
                // resumes with FreeBookRequestFailed.
                @Suppress("UNCHECKED_CAST")
                WrapperAPI.callMultipleRequest(
                    tempCall,
                    onFail = { _, _, _ ->
                        continuation.resume(FreeBookRequestFailed.asFailure())
                    },
                    onSuccess = CallMultipleResultHandler(multi, continuation as Continuation<Result<*, *>>)
                )
            } else {
                continuation.resume(FreeBookInvalidToken.asFailure())
            }
        }
    }

    override fun getCacheVersion(): Int {
        // Returns the id set by deleteCacheEntry, or 2 while none has been set.
        return displayCount ?: 2
    }

    /**
     * A thumbnail answer with no book list reaches onSuccess as an empty list. Only the message is
     * passed on a failure.
     */
    override fun getBookThumbnails(bookIdList: List<Int>, onFail: (String) -> Unit, onSuccess: (List<GetBookThumbnailPathBookData>) -> Unit) {
        StoreAPI.getBookThumbnailPath(
            bookIdList,
            { _, message, _ -> onFail(message) },
            { thumbnails -> onSuccess(thumbnails.books.orEmpty()) }
        )
    }

    /**
     * Looks up the bundle whose id matches getCacheVersion, and returns null when there is none.
     */
    override fun getCurrentBanner(): StoreBundle? {
        return findBundleById(getCacheVersion())
    }

    /**
     * Posts a cache-expired event when the time since lastFetchDate passes the elapsed check, and
     * a banner-expired event when the time since lastCheckDate is no longer fresh. A date that was
     * never set counts as now, so the elapsed time is 0.
     */
    override fun cancelRequests() {
        val now = DateTimeUtils.now().time
        val lastFetch = lastFetchDate?.time ?: DateTimeUtils.now().time
        if (DateTimeUtils.hasElapsed(now - lastFetch, 10)) {
            AppEventBus.post(CacheExpiredEvent())
        }
        val now2 = DateTimeUtils.now().time
        val lastCheck = lastCheckDate?.time ?: DateTimeUtils.now().time
        if (!DateTimeUtils.isFresh(now2 - lastCheck)) {
            AppEventBus.post(BannerExpiredEvent())
        }
    }

    /**
     * The arguments reach the use case in a different order from this method's parameters: value,
     * condition and content type come before the package id and the language. onResult is called
     * on the IO thread.
     */
    override fun getCacheBundleBooks(bundleId: Int, pageCache: String, systemLanguage: Int, userSubscriptionPackageId: Int, value: String, condition: String, contentType: String, onResult: (Result<UserGetCacheBundleBooks2.Fail, List<Book2>>) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            onResult(UserGetCacheBundleBooks2().execute(bundleId, pageCache, value, condition, contentType, userSubscriptionPackageId, systemLanguage))
        }
    }

    /**
     * Runs on the IO dispatcher, and onResult is called from that thread.
     */
    override fun getMultipleCacheBundle(ratingFilter: Int, pageCacheList: List<UserGetMultipleCacheBundle.PageCacheList>, contentType: String, onResult: (Result<UserGetMultipleCacheBundle.Fail, UserGetMultipleCacheBundle.Data>) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            onResult(UserGetMultipleCacheBundle().execute(ratingFilter, pageCacheList, contentType))
        }
    }

    override suspend fun searchBooksIgnoringApi(genreTagList: List<Int>, resultPerPage: Int?, searchTagList: Int?): Result<UserSearchBooksIgnorUseCase.Failure, UserSearchBooksIgnorAPIData.Data> {
        return UserSearchBooksIgnorUseCase().execute(genreTagList, resultPerPage, searchTagList)
    }

    /**
     * Only records the id in displayCount, where getCacheVersion, getCurrentBanner and
     * getCurrentStoreId read it; nothing is removed.
     */
    override fun deleteCacheEntry(id: Int) {
        displayCount = id
    }

    /**
     * A null author string is parsed as an empty one.
     */
    fun normalizeAuthorName(bookDetail: BookDetail) {
        val authors = AuthorParser.extractAuthorList(bookDetail.author.orEmpty())
        bookDetail.authorList = authors
    }

    /**
     * Searches the store one page at a time, using the caller's state model. A call made while the
     * model is loading returns at once. A keyword different from the last one resets the model
     * before the page is worked out.
     */
    override fun syncBookshelf(keyword: String, filter: SearchCondition, sort: SearchSort, applyRatingFilter: Boolean, extraFilter: Boolean, callback: PurchaseCallback) {
        val model = callback.state
        if (model.isLoading) return

        model.isLoading = true
        if (keyword != model.oldSearchKeyword) {
            model.reset()
        }

        // A non-blank keyword is saved to history only when a user and a user key are cached.
        if (!keyword.isBlank()) {
            val user = userManager.getUserCache()
            if (user != null) {
                val tokenKey = user.getUserKey()
                if (tokenKey != null) {
                    searchRepository.saveResource(keyword, tokenKey)
                }
            }
        }

        // Asks for page currentPage + 1, so a fresh model asks for page 1, with 84 results per
        // page. The rating filter is sent only when applyRatingFilter is true. A null total count
        // is passed to the result handler as 0.
        StoreAPI.searchBook(
            keyword, sort, filter,
            84,
            1 + model.currentPage,
            if (applyRatingFilter) ServiceLocator.preferences().getRatingFilter() else null,
            extraFilter,
            SearchBookErrorHandler(model, callback, keyword),
            { result -> SearchResultHandler(model, keyword, callback).invoke(result.first to (result.second ?: 0)) }
        )
    }

    /**
     * Cleans both the description and the synopsis in place.
     */
    fun cleanDescriptions(bookDetail: BookDetail) {
        bookDetail.description = TextCleaner.clean(bookDetail.description)
        bookDetail.synopsis = TextCleaner.clean(bookDetail.synopsis)
    }

    /**
     * Adapts the batch loader's callbacks for the data source interface. Null id and group lists
     * become empty lists, shortcut lists are copied into mutable lists, and a null failure code
     * becomes -1.
     */
    override fun getCampaignBooks(contentType: TypeFilter, pageCache: PageCache, conditionList: List<ConditionCacheWithVersionModel>, itemCountOnly: Int?, shortcutVersion: Int, isSearchTagVersionChanged: Boolean, searchTagIdList: List<Int>, shouldAddUpdatePatternList: Boolean, onMultipleCacheSuccess: (List<Int>, List<CacheBookList>, List<SubCategoryGroupId>, Int?, List<Campaign>) -> Unit, onMultipleCacheFail: (BaseTemplate) -> Unit, onLoadShortcutSuccess: (MutableList<CategoryShortcut>?, MutableList<ShortcutCache>?, Boolean) -> Unit, onLoadShortcutFail: (Int?, String?, Throwable?) -> Unit, onSearchTagSuccess: (List<BookSearchResult>) -> Unit, onSearchTagFail: (Int?, String?, Throwable?) -> Unit, onFail: (String?, Int) -> Unit, onSearchTagFinish: Int) {
        loadMultipleRequestDataForStore(contentType, pageCache, conditionList, itemCountOnly, shortcutVersion, isSearchTagVersionChanged, searchTagIdList, { ids, cacheList, groups, version, campaigns ->
            onMultipleCacheSuccess(ids ?: emptyList(), cacheList, groups ?: emptyList(), version, campaigns)
        }, onMultipleCacheFail, { shortcutList, cacheVersion, needShowEvent ->
            onLoadShortcutSuccess(shortcutList.toMutableList(), cacheVersion.toMutableList(), needShowEvent)
        }, onLoadShortcutFail, onSearchTagSuccess, onSearchTagFail, { msg, code ->
            onFail(msg, code ?: -1)
        }, onSearchTagFinish, shouldAddUpdatePatternList)
    }

    // The buy flow's names for the purchase members above (BuyBookPresenter calls them so).
    // The outcomes reach it as the buy flow's OrderFail/PurchaseAction/PurchaseSuccess.
    fun buyBook(book: Book2, isSplitPayment: Boolean, fromPromotion: Boolean, shouldNotReloadBooks: Boolean, onFail: (OrderFail) -> Unit, onRequireAction: (PurchaseAction) -> Unit, onSuccess: (PurchaseSuccess) -> Unit) =
        getBookAvailability(book, isSplitPayment, fromPromotion, shouldNotReloadBooks, { onFail(OrderFail.of(it)) }, { PurchaseAction.of(it, book)?.let(onRequireAction) }, { onSuccess(PurchaseSuccess.of(it)) })

    /**
     * Failures are wrapped with OrderFail.of and successes with PurchaseSuccess.of. Any other
     * required action goes through PurchaseAction.of and is dropped when that returns null.
     */
    fun buyWithSubscription(book: Book2, selectedPackage: BookSubscriptionPackageSelection, onFail: (OrderFail) -> Unit, onRequireAction: (PurchaseAction) -> Unit, onSuccess: (PurchaseSuccess) -> Unit) =
        checkBookOffer(book, selectedPackage, { onFail(OrderFail.of(it)) }, { required ->
            // The issue check's answer: with no issues left the order goes on (IssueLeftCallback's rule); the
            // offer to extend a subscription with issues left has no step in this build's buy dialog.
            if (required is SubscriptionIssueLeft) IssueLeftCallback(required.onConfirm, {}, required.selectedPackage)(required.remainingIssue)
            else PurchaseAction.of(required, book)?.let(onRequireAction)
        }, { onSuccess(PurchaseSuccess.of(it)) })

    /**
     * A null code is sent as an empty package id. onRequireAction receives null when no action is
     * required.
     */
    fun applyPromoCode(book: Book2, code: String?, onFail: (PriceState) -> Unit, onRequireAction: (PurchaseAction?) -> Unit, onSuccess: () -> Unit) =
        loadBookDetailPage(book, code.orEmpty(), onFail, { onRequireAction(it?.let { required -> PurchaseAction.of(required, book) }) }, onSuccess)

    /**
     * Same as applyPromotion, with the package index capped in the same way.
     */
    fun createSubscriptionBook(book: Book2, subscription: BookSubscription, packageIndex: Int): Book2 =
        applyPromotion(book, subscription, packageIndex)

    /** The store (bundle) the user is in, whose periods the buffet dialog sells: the one the buffet tab shows. */
    fun getStoreBundle(): StoreBundle? = ServiceLocator.bundleRepository.selectedBundle() ?: getCurrentBanner()

    /**
     * True when the book is on the shelf or in the cloud list.
     */
    fun isBookOwned(bookId: Int): Boolean = isCachedBook(bookId)

    /** Reloads one book's shelf record (after a redeem), then calls back whatever the answer. */
    fun fetchBookOwnership(bookId: Int, onDone: () -> Unit) =
        myBookManager.updateBookMapForBookId(bookId, { onDone() }, { onDone() })

    /** The store (bundle) the user is in: the id kept by deleteCacheEntry and read by getCacheVersion. */
    fun getCurrentStoreId(): Int = getCacheVersion()

    /**
     * Goes through deleteCacheEntry, so getCurrentStoreId and getCurrentBanner follow the new id.
     */
    fun setCurrentStoreId(id: Int) = deleteCacheEntry(id)

    /**
     * Purchase access sets the promo code and subscription access sets the package id; both also
     * set the status. Any other access kind leaves the detail unchanged.
     */
    fun applyStatusUpdate(bookDetail: BookDetail, access: BookAccess) {
        if (access is BookAccess.Purchase) {
            bookDetail.accessStatus = access.status
            bookDetail.promoCode = access.detail
        } else if (access is BookAccess.Subscription) {
            bookDetail.accessStatus = access.status
            bookDetail.subsPackageId = access.detail
        }
    }

    /**
     * Uses the user token as the account id, or an empty string without one. A transport failure,
     * a null result and an empty or missing book list all report CacheBooksEmpty.
     */
    override fun getCache2(pageCache: PageCache, condition: ListCategory, value: CacheValue, contentType: TypeFilter, version: MoveCachePageWithKeyModel?, page: Int, limit: Int, personalizeCategoryList: List<String>, sortKey: String?, onFail: (GetCache2Fail) -> Unit, onSuccess: (List<Book2>?, Int?, String?, String?, String?) -> Unit) {
        val accountId = userManager.getUserToken() ?: ""

        StoreAPI.userGetCacheBooks2(
            pageCache.data,
            value,
            condition,
            contentType,
            limit,
            version,
            page,
            accountId,
            personalizeCategoryList,
            sortKey,
            { _, _, _ ->
                onFail(CacheBooksEmpty)
            },
            { result: UserGetCacheBooks2Data? ->
                if (result != null) {
                    val bookList = result.book_list
                    if (bookList == null || bookList.isEmpty()) {
                        onFail(CacheBooksEmpty)
                    } else {
                        // Only the first successful load here stamps lastFetchDate; later loads
                        // leave it as it is.
                        if (lastFetchDate == null) {
                            lastFetchDate = DateTimeUtils.now()
                        }
                        val serverDatetime = result.server_datetime
                        // Unlike the promotion paths, the raw server time is passed without
                        // formatting, and may be null.
                        userManager.updateTimeStampAndDifference(serverDatetime?.toByteArray(Charsets.UTF_8))
                        onSuccess(
                            bookList.map { BookMapper.mapToBook(it) },
                            result.result_per_page,
                            result.first_sort_key ?: "",
                            result.last_sort_key ?: "",
                            result.version
                        )
                    }
                } else onFail(CacheBooksEmpty)
            })
    }

    /**
     * A missing token is reported with code -3 and a message. Otherwise the bundle types replace
     * the bundle list through applyBundleTypes, and the list and count go to onReceived.
     */
    override fun getCacheStatus(onFail: (Int?, String?) -> Unit, onReceived: (List<StoreBundle>?, Int) -> Unit) {
        val token = userManager.getUserToken()
        if (token == null) {
            onFail(-3, "Token not found")
            return
        }
        // Market type 2 sends false for the bundle flag; every other market type sends true.
        val isVioriBundle = AppConfig.marketType != 2
        BundleAPI.userSearchBundleType(token, isVioriBundle, { errorCode, _, _ -> onFail(errorCode, "") }, { data ->
            applyBundleTypes(data, onReceived)
        })
    }

    /**
     * Works out how stamps can be used with the user's coins. A missing user token fails as
     * InvalidToken, and stamp details are converted to the publisher form first.
     */
    override suspend fun getBookSearchResult(
        ageRating: Int,
        myCoins: Int,
        bookCategoryFilter: Int?,
        usedStampDetail: List<UsedStampDetail>
    ): Result<CalculateStampUseCase.Fail, CalculateStampUseCase.Success> {
        val userToken = userManager.getUserToken() ?: return CalculateStampUseCase.Fail.Api(UserRequestCalculateStampUse.Fail.InvalidToken).asFailure()
        val useCase = CalculateStampUseCase()
        return useCase.execute(
            userToken,
            ageRating,
            myCoins,
            bookCategoryFilter,
            usedStampDetail.mapToPublisherStampDetail()
        )
    }

    /**
     * Walks the tree depth first and returns the child list of the first node with searchId. For
     * example, in a tree A(1) → B(2) → [C, D], searching 2 gives [C, D]. The walk stops at the
     * first non-empty result, and an unknown id gives an empty list.
     */
    fun findCategoryById(
        tree: List<SearchCategory>,
        searchId: Int
    ): List<SearchCategory> {
        val result = mutableListOf<SearchCategory>()
        for (node in tree) {
            if (node.id == searchId) {
                result.addAll(node.subCategories)
                break
            } else {
                if (!node.subCategories.isNullOrEmpty()) result.addAll(
                    findCategoryById(
                        node.subCategories,
                        searchId
                    )
                )
                if (result.isNotEmpty()) break
            }
        }
        return result.toList()
    }

    override suspend fun getPersonalizedShortcuts(
        shortcuts: List<ShortcutRequestItem>
    ): Result<ShortcutUseCase.Fail, List<ShortcutUseCase.Item>> {
        val useCase = ShortcutUseCase()
        return useCase.execute(shortcuts)
    }

    /**
     * Returns the first bundle with the id. A null id, or no match, gives null.
     */
    fun findBundleById(id: Int?): StoreBundle? {
        if (id != null) {
            bundles.forEach {
                if (it.id == id) {
                    return it
                }
            }
        }
        return null
    }

    /**
     * Decides what buying a book needs. The checks run in this order: adult restriction, support,
     * subscription package choice (skipped when isWanted), already owned, free, purchase in
     * progress, redeem confirmation, flexible price, and finally the normal purchase. Because
     * ownership is checked before price, an owned free book reports Cached without any request.
     */
    override fun getBookAvailability(
        book: Book2,
        isWanted: Boolean,
        withCoupon: Boolean,
        isSpantax: Boolean,
        onFail: (ScreenEvent) -> Unit,
        onRequireAction: (AbstractBase5) -> Unit,
        onSuccess: (PurchaseState) -> Unit
    ) {
        if (book.isAdultOnly) {
            val user = userManager.getUserCache()
            if (user != null && !user.isAdultVerified()) {
                onFail(PurchaseAdultRestricted)
                return
            }
        }
        if (!BookSupport.isSupported(book)) {
            onFail(PurchaseNotSupported)
            return
        }

        if (book.hasSubsPackage && !isWanted) {
            openSubscriptionDetails(book, onRequireAction, onFail)
            return
        }

        if (isCachedBook(book.bookId)) {
            onSuccess(PurchaseState.Cached)
            return
        }

        // Only a buying price of exactly 0.0 counts as free. The free claim marks the book as new
        // and syncs the shelf before reporting Cached.
        if (book.getBuyingPrice() == 0.0) {
            val bookId: Int = book.getBookId()
            val requestToken = userManager.getUserToken() ?: ""
            StoreAPI.requestFreeBookViaWeb(
                bookId,
                requestToken,
                book.getPromo_code(),
                {
                    GlobalState.markNewBook(book.getBookId())
                    myBookManager.sync {
                        onSuccess.invoke(PurchaseState.Cached)
                    }
                },
                { onFail(PurchaseNotCompleted) })
            return
        }
        if (GlobalState.isPurchaseInProgress) {
            onFail(PurchaseInProgress)
            return
        }
        // With redeem on, every paid purchase asks for redeem confirmation unless isSpantax is
        // set.
        if (FeatureFlags.instance.isRedeemEnabled() && !isSpantax) {
            onRequireAction(RedeemConfirmRequired)
            return
        }
        val purchaseListener = object : PurchaseManager.Listener {
            override fun onComplete(success: Boolean) {
                if (success) {
                    onSuccess(PurchaseState.Ok)
                } else {
                    onFail(PurchaseNotCompleted)
                }
            }

            override fun onCancel() {}
        }
        // A flexible-priced book asks for a price choice until withCoupon is true; after that it
        // is bought through purchaseFlexible.
        if (book.isFlexiblePricingEnable()) {
            if (!withCoupon) {
                onRequireAction(FlexiblePriceRequired)
            } else {
                ServiceLocator.purchaseManager().purchaseFlexible(book, purchaseListener)
            }
            return
        }
        ServiceLocator.purchaseManager().purchase(GlobalState.getContext(), book, purchaseListener)
    }

    /**
     * Unlike the free-book path in loadBookDetailPage, failing to load the subscription details
     * here ends with PurchaseNotCompleted.
     */
    fun openSubscriptionDetails(book: Book2, onRequireAction: (AbstractBase5) -> Unit, onFail: (ScreenEvent) -> Unit) {
        StoreAPI.getSubscriptionDetailsApp(book.subsId, { subscription ->
            onRequireAction(SubscriptionPackageRequired(book, subscription))
        }, {
            onFail(PurchaseNotCompleted)
        })
    }

    /**
     * Suspends while a background job loads the book detail. The access status and detail are
     * applied before it resumes with Success; failures resume with Fail.
     */
    override suspend fun getStampDetail(bookId: Int, appliedCoupons: BookAccess): BookDetailResult {
        return suspendCoroutine { continuation ->
            BackgroundScope.launchJob {
                getBookDetail(bookId, null, { bookDetail ->
                    applyStatusUpdate(bookDetail, appliedCoupons)
                    continuation.resume(BookDetailResult.Success(bookDetail))
                }, { error ->
                    continuation.resume(BookDetailResult.Fail(error))
                })
            }
        }
    }

    /**
     * Runs the store's combined request in the background: cache sections, shortcuts and search
     * tags together. Each part reports to its own callbacks, and only the parts present in the
     * response call anything.
     */
    fun loadMultipleRequestDataForStore(contentType: TypeFilter, pageCache: PageCache, conditionList: List<ConditionCacheWithVersionModel>, itemCountOnly: Int?, shortcutVersion: Int, isSearchTagVersionChanged: Boolean, searchTagIdList: List<Int>, onMultipleCacheSuccess: (List<Int>?, List<CacheBookList>, List<SubCategoryGroupId>?, Int?, List<Campaign>) -> Unit, onMultipleCacheFail: (BaseTemplate) -> Unit, onLoadShortcutSuccess: (List<CategoryShortcut>, List<ShortcutCache>, Boolean) -> Unit, onLoadShortcutFail: (Int?, String?, Throwable?) -> Unit, onSearchTagSuccess: (List<BookSearchResult>) -> Unit, onSearchTagFail: (Int?, String?, Throwable?) -> Unit, onFail: (String, Int?) -> Unit, onSearchTagFinish: Int, shouldAddUpdatePatternList: Boolean) {
        BackgroundScope.launchJob {
            val result = StoreMultipleRequestUseCase().execute(
                contentType,
                pageCache,
                conditionList,
                itemCountOnly,
                shortcutVersion,
                isSearchTagVersionChanged,
                onSearchTagFinish,
                searchTagIdList,
                shouldAddUpdatePatternList
            )
            // The use case runs in the background, while every callback is moved to the UI scope;
            // a failure of the whole batch reaches only onFail.
            result.onSuccess { response ->
                // Results are delivered on the UI scope
                UiScope.launchJob {
                    // Stamped on any batch success, even when the individual parts failed.
                    lastFetchDate = DateTimeUtils.now()
                    response.multipleCacheResult?.onSuccess { data ->
                        if (!FeatureFlags.instance.isLiteMode()) {
                            if (pageCache == PageCache.CARTOON || pageCache == PageCache.FICTION) {
                                // A fiction or cartoon page without subcategory groups reports
                                // EmptyItemState instead of success.
                                if (data.subcategoryGroupIdList.isNullOrEmpty()) {
                                    onMultipleCacheFail(EmptyItemState)
                                    return@onSuccess
                                }
                            }
                            if (pageCache == PageCache.FICTION) {
                                ServiceLocator.categorySettings().setFictionCategoryIds(data.showCategoryIdList ?: emptyList())
                            }
                            if (pageCache == PageCache.CARTOON) {
                                ServiceLocator.categorySettings().setCartoonCategoryIds(data.showCategoryIdList ?: emptyList())
                            }
                        }
                        var campaigns: List<Campaign> = emptyList()
                        val campaignPromotionData = data.campaignPromotionData
                        if (campaignPromotionData != null) {
                            // The server time, formatted, updates the user service's time
                            // difference before "now" is read with that difference applied.
                            campaignPromotionData.serverDateTime?.let { DateTimeUtils.format(it) }?.let { formattedDate ->
                                userManager.updateTimeStampAndDifference(formattedDate.toByteArray(Charsets.UTF_8))
                            }
                            val now = DateTimeUtils.nowWithTimeDiff().time
                            // Keeps only campaigns whose end time is still after now; a missing
                            // end time is compared through orDefault.
                            campaigns = campaignPromotionData.campaignList?.filter { campaign ->
                                now < campaign.usingEndDatetime?.time.orDefault()
                            }?.toList() ?: emptyList()
                        }
                        data.campaignPromotionData?.campaignList
                        onMultipleCacheSuccess(
                            data.showCategoryIdList,
                            data.cacheList ?: emptyList(),
                            data.subcategoryGroupIdList,
                            data.personalizeVersion,
                            campaigns
                        )
                    }
                    // Unknown, network and token failures all collapse into
                    // MultipleCacheRequestFailed. Server failures keep their message and code, and
                    // maintenance keeps its detail.
                    response.multipleCacheResult?.onFail { fail ->
                        val error = when (fail) {
                            is StoreMultipleRequestUseCase.Fail.Unknown,
                            is StoreMultipleRequestUseCase.Fail.Network,
                            is StoreMultipleRequestUseCase.Fail.InvalidToken -> MultipleCacheRequestFailed
                            is StoreMultipleRequestUseCase.Fail.Server -> ErrorState(fail.message, fail.code)
                            is StoreMultipleRequestUseCase.Fail.Maintenance -> DescriptionItem(fail.detail)
                        }
                        onMultipleCacheFail(error)
                    }
                    response.shortcutResult?.onSuccess { data ->
                        onLoadShortcutSuccess(
                            data.shortcut_list ?: emptyList(),
                            data.cache_list ?: emptyList(),
                            data.is_default
                        )
                    }
                    // A shortcut failure passes its code with an empty message and no throwable.
                    response.shortcutResult?.onFail { fail ->
                        onLoadShortcutFail(fail.code, "", null)
                    }
                    response.searchTagResult?.onSuccess { data ->
                        onSearchTagSuccess(data.books)
                    }
                    response.searchTagResult?.onFail { fail ->
                        onSearchTagFail(fail.code, fail.message, null)
                    }
                }
            }.onFail {
                // A failure of the whole batch skips every per-part callback.
                UiScope.launchJob { onFail(it.message, it.code) }
            }
        }
    }

    override suspend fun getRelatedBooks(
        bookIds: List<Int>
    ): Result<UserGetBooksRelated.Failure, List<Book2>> {
        return UserGetBooksRelated().execute(bookIds)
    }

    /**
     * Marks the manager initialized, maps each bundle type against the server time and the local
     * time, and replaces the bundle list. The mapped list and the server's count then go to
     * onResult.
     */
    fun applyBundleTypes(
        data: UserSearchBundleType.Data,
        onResult: (List<StoreBundle>, Int) -> Unit
    ) {
        initialized = true
        val localDate = DateTimeUtils.now()
        val bundleTypes = data.bundle_type_list.map {
            it.map(
                data.server_datetime,
                localDate
            )
        }

        bundles.clear()
        bundles.addAll(bundleTypes)

        onResult(bundleTypes, data.count)
    }

    /**
     * A null use-case result becomes ServerError.
     */
    override suspend fun getGroupedSearch(page: Int, pageSize: Int?, promotionList: List<Int>, sortIndex: Int, resultPerPage: Int, shouldNotifyError: Boolean, stampStatusFilter: ListingType): Result<UserGetCampaignPromotion.Failure, UserGetCampaignPromotion.CampaignModel> {
        return UserGetCampaignPromotion().execute(page, pageSize, promotionList, sortIndex, resultPerPage, shouldNotifyError, stampStatusFilter)
            ?: UserGetCampaignPromotion.Failure.ServerError.asFailure()
    }

    override fun isCachedBook(bookId: Int): Boolean {
        return myBookManager.hasBook(bookId) || myCloudManager.containsBook(bookId)
    }

    /**
     * Returns the subcategories of the category categoriesName within a page's category list. The
     * list is fetched when the cache is missing or empty, and a null categoriesName is searched as
     * -1, which gives an empty list.
     */
    override fun getCategoryPage(pageId: Int?, categoriesName: Int?, onFail: () -> Unit, onSuccess: (MutableList<SearchCategory>?) -> Unit, contentType: Int?) {
        val cachedCategories = categoriesCache[pageId ?: 0]
        if (cachedCategories.isNullOrEmpty()) {
            getCategoriesPageAll(pageId, onFail, {
                val result = findCategoryById(it, categoriesName ?: -1)
                onSuccess(result.toMutableList())
            }, contentType)
        } else {
            val categories = categoriesCache[pageId ?: 0]
            if (categories != null) {
                onSuccess(findCategoryById(categories, categoriesName ?: -1).toMutableList())
            }
        }
    }

    override suspend fun checkPromotion(bookIds: List<Int>): Result<PromotionChecker.PromotionResult, UserCheckPromotionAPIData.Data> {
        // An empty book list is refused without a request.
        if (bookIds.isEmpty()) {
            return PromotionChecker.PromotionResult.Unknown.asFailure()
        }
        // Lists that are not empty go to PromotionChecker as they are.
        return PromotionChecker().checkUserPromotion(bookIds)
    }
}
