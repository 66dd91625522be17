/*
 * Wraps the store web service calls in one singleton. Each public method builds a request model,
 * sends it under a method name with API_NAME, and turns the JSON reply into caller callbacks or a
 * Result. Replies are parsed into ResponseBody or StatusOnlyResponse. A call succeeds when
 * status.success holds and, for many methods, data is non-null; otherwise the status code,
 * description or message is mapped to a failure. JsonParseException is caught inside the reply
 * handler, while transport errors arrive through the OnFailureCallback. Callback-style methods
 * return at once, and suspend methods either park on suspendCoroutine until a callback object
 * resumes the continuation or await a suspending call.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.APIConnector
import com.belroto.meb.asynctask.webservice.ApiConnectorSuspend
import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.asynctask.webservice.BaseRequestWithToken
import com.belroto.meb.asynctask.webservice.CommonAPIResponse
import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.asynctask.webservice.StatusOnlyResponse
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.CacheBookList
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.SubCategoryGroupId
import com.belroto.meb.dataaccess.webservice.store.model.GetCategoriesPageAllData
import com.belroto.meb.dataaccess.webservice.store.model.GetLatestAutoUpdateAppVer
import com.belroto.meb.dataaccess.webservice.store.model.GetSampleVerifyIdCardData
import com.belroto.meb.dataaccess.webservice.store.model.GetSubscriptionDetailsAppRequest
import com.belroto.meb.dataaccess.webservice.store.model.SubscriptionData
import com.belroto.meb.dataaccess.webservice.store.model.UserGetBooksRelated
import com.belroto.meb.dataaccess.webservice.store.model.UserGetGroupedBooks
import com.belroto.meb.dataaccess.webservice.store.model.UserSearchBooksIgnorAPIData
import com.belroto.meb.dataaccess.webservice.store.model.UserSearchItemAPIData
import com.belroto.meb.dataaccess.webservice.store.model.banner.AppPageEnum
import com.belroto.meb.dataaccess.webservice.store.model.banner.BannerData
import com.belroto.meb.dataaccess.webservice.store.model.banner.BannerValueEnum
import com.belroto.meb.dataaccess.webservice.store.model.banner.GetAdBanner2Data
import com.belroto.meb.dataaccess.webservice.store.model.banner.GetAdBanner2Request
import com.belroto.meb.dataaccess.webservice.store.model.book.BuyOrder
import com.belroto.meb.dataaccess.webservice.store.model.book.GetBookDetailsData
import com.belroto.meb.dataaccess.webservice.store.model.book.GetBookThumbnailPathData
import com.belroto.meb.dataaccess.webservice.store.model.book.GetBookThumbnailPathRequest
import com.belroto.meb.dataaccess.webservice.store.model.book.GetBookTocData
import com.belroto.meb.dataaccess.webservice.store.model.book.GetBookTocRequest
import com.belroto.meb.dataaccess.webservice.store.model.book.RequestBuyBookAndSubscriptionViaMebCoin
import com.belroto.meb.dataaccess.webservice.store.model.book.RequestCheckOutDetailViaMebCoin
import com.belroto.meb.dataaccess.webservice.store.model.book.RequestFreeBookViaWebData
import com.belroto.meb.dataaccess.webservice.store.model.book.RequestFreeBookViaWebRequest
import com.belroto.meb.dataaccess.webservice.store.model.book.RequestFreeSubViaWebRequest
import com.belroto.meb.dataaccess.webservice.store.model.book.RequestSampleBookRequest
import com.belroto.meb.dataaccess.webservice.store.model.cache.CacheOption
import com.belroto.meb.dataaccess.webservice.store.model.cache.ConditionCacheWithVersionModel
import com.belroto.meb.dataaccess.webservice.store.model.cache.GetCacheBookChangeOption
import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetCacheBooks2Data
import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetCacheBooks2Request
import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetCacheBooksData
import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetCacheBooksRequest
import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetCacheFeatureCategoryData
import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetCacheFeatureCategoryRequest
import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetCacheMagazineRequest
import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetInterestCategoryResponse
import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetSeriesPage2
import com.belroto.meb.dataaccess.webservice.store.model.cache.mapToUserGetCacheFeatureCategoryData
import com.belroto.meb.dataaccess.webservice.store.model.cache.request.UserGetMultipleCacheRequest
import com.belroto.meb.dataaccess.webservice.store.model.cache.response.UserGetMultipleCacheResponseData
import com.belroto.meb.dataaccess.webservice.store.model.follow.AddFollowListRequest
import com.belroto.meb.dataaccess.webservice.store.model.follow.DeleteFollowListRequest
import com.belroto.meb.dataaccess.webservice.store.model.follow.GetFollowBookData
import com.belroto.meb.dataaccess.webservice.store.model.follow.GetFollowBookRequest
import com.belroto.meb.dataaccess.webservice.store.model.follow.GetWishAndFollowListResponseData
import com.belroto.meb.dataaccess.webservice.store.model.follow.UserGetWishAndFollowListRequest
import com.belroto.meb.dataaccess.webservice.store.model.search.CategoryData
import com.belroto.meb.dataaccess.webservice.store.model.search.UserSearchBookFilter
import com.belroto.meb.dataaccess.webservice.store.model.search.UserSearchBookRequest
import com.belroto.meb.dataaccess.webservice.store.model.search.UserSearchBookSort
import com.belroto.meb.dataaccess.webservice.store.model.search.UserSearchCategoryGroupsData
import com.belroto.meb.dataaccess.webservice.store.model.search.toBusinessModels
import com.belroto.meb.dataaccess.webservice.store.model.theone.RequestBuyBookAndSubscriptionViaT1C
import com.belroto.meb.dataaccess.webservice.store.model.theone.SaveT1CBackReceivedData
import com.dorvoza.lib.gsonx.JsonParseException

import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.withContext

import unnamed.UserSearchBooksIgnorUseCase
import unnamed.UserSearchItemUseCase
import unnamed.BahtPriceSort
import unnamed.BookDetailFailure
import unnamed.CacheChangeOption
import unnamed.CacheCondition
import unnamed.ContentType
import unnamed.DateSort
import unnamed.DispatcherProvider
import unnamed.EmptyScope
import unnamed.FollowBookConnectionFailed
import unnamed.FollowBookError
import unnamed.FollowBookFailure
import unnamed.FollowBookParseFailed
import unnamed.FollowListNotFound
import unnamed.FreeBookAlreadyOwned
import unnamed.FreeBookConnectionFailed
import unnamed.FreeBookFailure
import unnamed.FreeBookInvalidToken
import unnamed.FreeBookNotFound
import unnamed.FreeBookPromoCodeNotFound
import unnamed.FreeBookUnknownError
import unnamed.PriceFilterAll
import unnamed.PriceFilterFree
import unnamed.PricedSort
import unnamed.SampleBookFailure
import unnamed.SearchFieldAll
import unnamed.DefaultSearch
import unnamed.SearchFieldAuthor
import unnamed.SearchFieldPublisher
import unnamed.SearchFieldTitle
import unnamed.SearchFilter
import unnamed.SecureApiClient
import unnamed.ShowExtendEmpty
import unnamed.SortOption
import unnamed.StoreBook
import unnamed.StoreCategory
import unnamed.PriceState
import com.belroto.meb.dataaccess.webservice.store.model.book.GetBookDetailsRequest
import unnamed.ServiceLocator
import unnamed.SearchCategory
import unnamed.searchField
import unnamed.priceFilter
import unnamed.canEnjoyFree
import unnamed.categories
import unnamed.contentType
import unnamed.priceRange
import unnamed.minPrice
import unnamed.maxPrice
import unnamed.orDefault
import unnamed.orZero
import unnamed.parse
import unnamed.toInt
import unnamed.toJson

/**Call API Class
 *
 */
object StoreAPI : SecureApiClient() {

    /**
     * Passed to each direct APIConnector or ApiConnectorSuspend call and to every
     * Status.getGsonExceptionStatus call; getAPIName returns it as well.
     */
    private const val API_NAME = "Store"
    /**
     * The four BOOK_DETAIL_ERROR values are status.message codes matched in getBookDetail; any
     * other message becomes BookDetailFailure.Common, so a server code that changes falls into
     * that branch.
     */
    private const val BOOK_DETAIL_ERROR_BOOK_NOT_ENABLE_OR_DELETED = "STOREGetBkAppNotFound"
    private const val BOOK_DETAIL_ERROR_INVALID_INPUT = "STOREGetBkAppDataError"
    private const val BOOK_DETAIL_ERROR_PROMO_USED = "STOREGetBkAppPromoCodeWasUsed"
    private const val BOOK_DETAIL_ERROR_QUERY_NOT_FOUND = "STOREGetBkAppErrorQueryDetail"

    /**
     * Returns the same API_NAME that the direct calls in this object send.
     */
    override fun getAPIName(): String = API_NAME

    @JvmStatic
    fun getAdBanner2(
        appPage: AppPageEnum,
        value: BannerValueEnum,
        listValueList: List<String>? = null,
        maxRow: Int? = null,
        onSuccess: (normalRows: Int?, normalBanner: List<BannerData>?, miniBanner2Rows: Int?, miniBanner2: List<BannerData>?) -> Unit,
        onFail: (errorCode: Int?, description: String, e: Throwable?) -> Unit
    ) {
        // appPage and value are sent as their data fields; listValueList and maxRow default to
        // null and go out unchanged.
        val request = GetAdBanner2Request(appPage.data, value.data, listValueList, maxRow)
        // Sent through APIConnector.callAPI on MEB_SECURE_API_URL rather than callSecure; the
        // handler below runs when the connector delivers a response string.
        APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL, API_NAME, "getAdBanner2", request,
                object : OnSuccessCallback<String> {
                    override fun onSuccess(responseString: String) {
                        try {
                            val responseBody = responseString.parse<ResponseBody<GetAdBanner2Data>>()
                            val status = responseBody.status
                            val data = responseBody.data
                            // Both conditions are required: a success status with null data still
                            // reaches onFail with the status code and description and a null
                            // throwable.
                            if (status.success && data != null) {
                                // The data's count, banner_normal, count_mini2 and banner_mini2
                                // fill onSuccess's four parameters in that order, each possibly
                                // null.
                                onSuccess(data.count, data.banner_normal, data.count_mini2, data.banner_mini2)
                            } else {
                                onFail(status.errorCode, status.description, null)
                            }
                        } catch (e: JsonParseException) {
                            // A reply that is not the expected JSON becomes a status built from
                            // the API name, method name and serialized request; its code and
                            // description reach onFail together with the exception.
                            val gsonExceptionStatus = Status.getGsonExceptionStatus(API_NAME, "getAdBanner2", request.toJson(), e)
                            onFail(gsonExceptionStatus.errorCode, gsonExceptionStatus.description, e)
                        }
                    }
                },
                object : OnFailureCallback {
                    // Transport failures are forwarded unchanged, with their own code, description
                    // and throwable.
                    override fun onFailure(errorCode: Int, failureDescription: String, e: Throwable?) {
                        onFail(errorCode, failureDescription, e)
                    }
                })
    }

    @JvmStatic
    fun getBookThumbnailPath(
        bookIdList: List<Int>,
        onFail: (errorCode: Int?, description: String, e: Throwable?) -> Unit,
        onSuccess: (GetBookThumbnailPathData) -> Unit
    ) {
        // This method takes onFail before onSuccess, so positional callers must keep that order.
        // The whole GetBookThumbnailPathData goes to onSuccess only when the status succeeds and
        // data is present.
        val request = GetBookThumbnailPathRequest(bookIdList)
        APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL, API_NAME, "getBookThumbnailPath", request,
                object : OnSuccessCallback<String> {
                    override fun onSuccess(responseString: String) {
                        try {
                            val responseBody = responseString.parse<ResponseBody<GetBookThumbnailPathData>>()
                            val status = responseBody.status
                            val data = responseBody.data
                            if (status.success && data != null) {
                                onSuccess(data)
                            } else {
                                onFail(status.errorCode, status.description, null)
                            }
                        } catch (e: JsonParseException) {
                            val gsonExceptionStatus = Status.getGsonExceptionStatus(API_NAME, "getBookThumbnailPath", request.toJson(), e)
                            onFail(gsonExceptionStatus.errorCode, gsonExceptionStatus.description, e)
                        }
                    }
                },
                object : OnFailureCallback {
                    override fun onFailure(errorCode: Int, failureDescription: String, e: Throwable?) {
                        onFail(errorCode, failureDescription, e)
                    }
                })
    }

    @JvmStatic
    fun getCategoriesPageAll(
        catIds:Int?,
        onFail: () -> Unit,
        onSuccess: (List<SearchCategory>) -> Unit,
        limit:Int?
    ) {
        // catIds and limit go into the request in that order even though limit is this method's
        // last parameter. onFail carries no details, so every failure, whether status, parse or
        // transport, looks the same to the caller.
        val request = GetCategoriesPageAllData(catIds,limit)
        callSecure("getCategoriesPageAll", request, object : OnSuccessCallback<String> {
            override fun onSuccess(rawJson: String) {
                val dataModelList: List<CategoryData> = try {
                    // let is inline, so each return onFail() inside it returns from onSuccess
                    // itself: a failed status or null data ends the handler, and the onSuccess
                    // call below is never reached.
                    rawJson.parse<ResponseBody<List<CategoryData>>>().let { bodyCommon: ResponseBody<List<CategoryData>> ->
                        val status = bodyCommon.status
                        if (status.success.not()) {
                            return onFail()
                        }
                        bodyCommon.data ?: return onFail()
                    }
                } catch (e: JsonParseException) {
                    // Parse failures here call onFail directly without building a gson exception
                    // status.
                    return onFail()
                }
                // Only a success status with data gets here; the CategoryData list is converted
                // with toBusinessModels before delivery.
                onSuccess(dataModelList.toBusinessModels())
            }
        }, object : OnFailureCallback {
            override fun onFailure(errorCode: Int, failureDescription: String, e: Throwable?) {
                onFail()
            }
        })
    }

    /**
     * Callers learn the outcome only as FreeBookFailure values, and some come from shared types
     * rather than FreeBook ones: the promo-code-used message gives ShowExtendEmpty, the adult-only
     * message gives EmptyScope and the no-free-book message gives PriceState.Priced.
     */
    @JvmStatic
    fun requestFreeBookViaWeb(
        bookId: Int,
        token: String,
        promoCode: String?,
        onSuccess: () -> Unit,
        onFail: (failType: FreeBookFailure) -> Unit
    ) {
        // The token comes first in the request though it is the second parameter; promoCode may be
        // null.
        val request = RequestFreeBookViaWebRequest(token, bookId, promoCode)
        callSecure("requestFreeBookViaWeb", request, object : OnSuccessCallback<String> {
            override fun onSuccess(responseString: String) {
                try {
                    val responseBody = responseString.parse<ResponseBody<RequestFreeBookViaWebData>>()
                    val status = responseBody.status
                    // On success no data is read. On failure status.message, not errorCode, picks
                    // the FreeBookFailure, so any message not listed below falls to
                    // FreeBookUnknownError.
                    if (status.success) {
                        onSuccess()
                    } else {
                        when (responseBody.status.message) {
                            "requestFreeBookViaWebYouAlreadyUsedThisPromoCode" -> {
                                onFail(ShowExtendEmpty)
                            }
                            "requestFreeBookViaWebInvalidBookID" -> {
                                // Two different server messages,
                                // requestFreeBookViaWebInvalidBookID and
                                // requestFreeBookViaWebNotFoundBook, both map to FreeBookNotFound.
                                onFail(FreeBookNotFound)
                            }
                            "requestFreeBookViaWebNoFreeBook" -> {
                                // Only this branch reads data: the book's baht price, null when
                                // either the data block or the price is missing, is passed through
                                // orZero and wrapped in PriceState.Priced so the caller can show
                                // what the book costs.
                                val data = responseBody.data
                                val bookBahtPrice = data?.book_baht_price
                                onFail(PriceState.Priced(bookBahtPrice.orZero()))
                            }
                            "requestFreeBookViaWebAdultOnly" -> {
                                onFail(EmptyScope)
                            }
                            "requestFreeBookViaWebHasBookAlready" -> {
                                onFail(FreeBookAlreadyOwned)
                            }
                            "requestFreeBookViaWebNotFoundBook" -> {
                                onFail(FreeBookNotFound)
                            }
                            "getPriceFromPromoNotFoundPromoCode" -> {
                                onFail(FreeBookPromoCodeNotFound)
                            }
                            "requestFreeBookViaWebInvalidToken" -> {
                                onFail(FreeBookInvalidToken)
                            }
                            else -> {
                                onFail(FreeBookUnknownError)
                            }
                        }
                    }
                } catch (e: JsonParseException) {
                    Status.getGsonExceptionStatus(API_NAME, "requestFreeBookViaWeb", request.toJson(), e)
                    // An unparseable reply reaches the caller as FreeBookUnknownError, the same
                    // type as an unlisted message.
                    onFail(FreeBookUnknownError)
                }
            }
        }, object : OnFailureCallback {
            override fun onFailure(errorCode: Int, failureDescription: String, e: Throwable?) {
                // Transport failures lose their code and description; the caller only learns
                // FreeBookConnectionFailed.
                onFail(FreeBookConnectionFailed)
            }
        })
    }

    @JvmStatic
    fun requestSampleBookViaWeb(
        bookId: Int,
        token: String,
        onSuccess: () -> Unit,
        onFail: (failType: SampleBookFailure) -> Unit
    ) {
        val request = RequestSampleBookRequest(token, bookId)
        // The service method is getSampleBook, not the name of this method; the same name goes to
        // Status.getGsonExceptionStatus on parse errors.
        callSecure("getSampleBook", request, object : OnSuccessCallback<String> {
            override fun onSuccess(responseString: String) {
                try {
                    val responseBody = responseString.parse<ResponseBody<Any>>()
                    val status = responseBody.status
                    if (status.success
                        || responseBody.status.message == "STOREGetSamBkAlreadyHaveThisBookInMyBook") {
                        // already owning the book counts as success
                        onSuccess()
                    } else {
                        // status.message picks the failure, which is built first and then
                        // delivered by the single onFail call below; unlisted messages map to
                        // Error.Unknown.
                        val error = when (responseBody.status.message) {
                            "STOREGetSamBkErrorToken" -> {
                                SampleBookFailure.Error.InvalidToken
                            }
                            "STOREGetSamBkAdultOnly" -> {
                                SampleBookFailure.AdultOnly
                            }
                            "STOREGetSamBkNeedNewVersion" -> {
                                SampleBookFailure.Error.NeedNewVersion
                            }
                            "STOREGetSamBkErrorData" -> {
                                SampleBookFailure.Error.InvalidData
                            }
                            "STOREGetSamBkNoSample" -> {
                                SampleBookFailure.Error.NoSample
                            }
                            "STOREGetSamBkUnknownError" -> {
                                SampleBookFailure.Error.Unknown
                            }
                            "STOREGetSamBkNotFoundIdentificationCard" -> {
                                // For a missing ID card, the same reply string is parsed a second
                                // time with GetSampleVerifyIdCardData as the data type, giving the
                                // status description and the data url passed through orDefault. A
                                // JsonParseException from this second parse is caught by the outer
                                // handler and reported as Error.Unknown.
                                val failureResponse = responseString.parse<ResponseBody<GetSampleVerifyIdCardData>>()
                                val errDscp = failureResponse.status.description
                                val imageUrl = failureResponse.data?.url.orDefault()
                                SampleBookFailure.IdCardNotFound(errDscp, imageUrl)
                            }
                            else -> {
                                SampleBookFailure.Error.Unknown
                            }
                        }
                        onFail(error)
                    }
                } catch (e: JsonParseException) {
                    Status.getGsonExceptionStatus(API_NAME, "getSampleBook", request.toJson(), e)
                    onFail(SampleBookFailure.Error.Unknown)
                }
            }
        }, object : OnFailureCallback {
            override fun onFailure(errorCode: Int, failureDescription: String, e: Throwable?) {
                // Every transport failure maps to ConnectionFailed regardless of its code.
                onFail(SampleBookFailure.ConnectionFailed)
            }
        })
    }

    @JvmStatic
    fun searchBook(
        keyword: String,
        sort: SortOption? = null,
        filter: SearchFilter,
        itemsPerPage:Int,
        currentPage:Int,
        score:Int?,
        canEnjoyFreeBoolean: Boolean?,
        onFail:(errorCode:String)->Unit,
        onSuccess:(books:Pair<List<StoreBook>,Int?>)->Unit
    ) {
        // Maps the sort option to the server's sort key: DateSort gives date, BahtPriceSort gives
        // book_baht_price, and null or any other option gives null. The inner when has no else, so
        // it only compiles while BahtPriceSort covers every PricedSort; a new PricedSort subtype
        // must be added here and in searchAllBook.
        val sortQuery = when (sort) {
            is DateSort -> {
                "date"
            }
            is PricedSort -> {
                when (sort) {
                    is BahtPriceSort -> "book_baht_price"
                }
            }
            else -> {
                null
            }
        }

        // searchField is matched without else, so every SearchField type must appear here;
        // SearchFieldAll and DefaultSearch both send all.
        val filterQuery = when (filter.searchField) {
            is SearchFieldAll, is DefaultSearch -> {
                "all"
            }
            is SearchFieldTitle -> {
                "title"
            }
            is SearchFieldAuthor -> {
                "author"
            }
            is SearchFieldPublisher -> {
                "publisher"
            }
        }

        // Only PriceFilterFree sends free; every other price filter, listed or not, sends all.
        val freeType = when(filter.priceFilter) {
            is PriceFilterAll -> {
                "all"
            }
            is PriceFilterFree -> {
                "free"
            }
            else -> "all"
        }

        val canEnjoyFree = filter.canEnjoyFree

        // The field key and keyword form the filter; categories map to their ids, and a null
        // category list stays null rather than becoming empty.
        val bookFilter = UserSearchBookFilter(filterQuery,keyword)
        val categoryIds = filter.categories?.map { item ->  item.id }

        // Content Type
        val label = filter.contentType
        // Only BOOK and AUDIO narrow the item types, each to a one-element list; any other content
        // type sends null.
        val itemTypes = when (label) {
            ContentType.BOOK -> { // Book only
                listOf("book")
            }
            ContentType.AUDIO -> { // Audio Book Only
                listOf("audio")
            }
            else -> {
                null
            }
        }

        // A null priceRange leaves both price bounds null.
        val minBathPrice = filter.priceRange?.minPrice
        val maxBathPrice = filter.priceRange?.maxPrice

        // The direction is fixed to desc whatever the sort key, even when the key is null.
        // canEnjoyFreeBoolean travels as freeBoolean and searchCategoryId is forced to null;
        // groupId, sortField, withBookIdxBoolean and freeForMeb keep their defaults.
        userSearchBook(
                bookFilter,
                freeType = freeType,
                sort = UserSearchBookSort(sortQuery, "desc"),
                itemsPerPage = itemsPerPage,
                currentPage = currentPage,
                freeBoolean = canEnjoyFreeBoolean,
                score = score,
                searchCategoryId = null,
                itemTypes = itemTypes,
                minBathPrice = minBathPrice,
                maxBathPrice = maxBathPrice,
                categoryIds = categoryIds,
                onFail = onFail,
                onSuccess = onSuccess
        )

    }

    @JvmStatic
    fun userAddFollowList(
        token: String,
        type: String,
        id: String,
        onFail: (errorCode: Int?, description: String, e: Throwable?) -> Unit,
        onSuccess: () -> Unit
    ) {
        val request = AddFollowListRequest(token, type, id)
        // The reply carries only a status, so it is parsed as StatusOnlyResponse; transport
        // failures go straight to onFail through OnFailureCallback(onFail).
        callSecure("userAddFollowList", request, object : OnSuccessCallback<String> {
            override fun onSuccess(responseString: String) {
                try {
                    val addFollowListBodyCommon = responseString.parse<StatusOnlyResponse>()
                    val status = addFollowListBodyCommon.status
                    // Store_userAddFollowList_AlreadyFollowList also counts as success, so adding
                    // an item that is already followed ends in onSuccess and the call can be
                    // repeated.
                    if (status.success || status.message == "Store_userAddFollowList_AlreadyFollowList") {
                        onSuccess()
                    } else {
                        onFail(status.errorCode, status.description, null)
                    }
                } catch (e: JsonParseException) {
                    val gsonExceptionStatus = Status.getGsonExceptionStatus(API_NAME, "userAddFollowList", request.toJson(), e)
                    onFail(gsonExceptionStatus.errorCode, gsonExceptionStatus.description, e)
                }
            }
        }, OnFailureCallback(onFail))
    }

    @JvmStatic
    fun userDeleteFollowList (
        token: String,
        type: String,
        id: String,
        onFail: (errorCode: Int?, description: String, e: Throwable?) -> Unit,
        onSuccess: () -> Unit
    ) {
        val request = DeleteFollowListRequest(token, type, id)
        callSecure("userDeleteFollowList", request, object : OnSuccessCallback<String> {
            override fun onSuccess(responseString: String) {
                try {
                    val responseBody = responseString.parse<StatusOnlyResponse>()
                    val status = responseBody.status
                    // Store_userDeleteFollowList_NotFoundFollowList also counts as success, so
                    // deleting an entry that is not followed ends in onSuccess, just as a repeated
                    // add does in userAddFollowList.
                    if (status.success || status.message == "Store_userDeleteFollowList_NotFoundFollowList") {
                        onSuccess()
                    } else {
                        onFail(status.errorCode, status.description, null)
                    }
                } catch (e: JsonParseException) {
                    val gsonExceptionStatus = Status.getGsonExceptionStatus(API_NAME, "userDeleteFollowList", request.toJson(), e)
                    onFail(gsonExceptionStatus.errorCode, gsonExceptionStatus.description, e)
                }
            }
        }, OnFailureCallback(onFail))
    }

    @JvmStatic
    fun userGetBookToc(
        token: String,
        bookId: Int,
        onSuccess: (GetBookTocData) -> Unit,
        onFail: (errorCode: Int?, description: String, e: Throwable?) -> Unit
    ) {
        val request = GetBookTocRequest(token, bookId)
        callSecure("userGetBookToc", request, object : OnSuccessCallback<String> {
            override fun onSuccess(responseString: String) {
                try {
                    val responseBody = responseString.parse<ResponseBody<GetBookTocData>>()
                    val status = responseBody.status
                    // A success status without data gets its own failure, code -99 with the
                    // description No TOC Data, so callers can tell it apart from a server-side
                    // error status.
                    if (status.success) {
                        val data = responseBody.data
                        if (data != null) {
                            onSuccess(data)
                        } else {
                            onFail(-99, "No TOC Data", null)
                        }
                    } else {
                        onFail(status.errorCode, status.description, null)
                    }
                } catch (e: JsonParseException) {
                    val gsonExceptionStatus = Status.getGsonExceptionStatus(API_NAME, "userGetBookToc", request.toJson(), e)
                    onFail(gsonExceptionStatus.errorCode, gsonExceptionStatus.description, e)
                }
            }
        }, OnFailureCallback(onFail))
    }

    @JvmStatic
    fun userGetCacheBooks(
        pageCache: String,
        cacheValue: CacheValue,
        cacheCondition: CacheCondition,
        contentType: ContentType,
        limit: Int,
        page: Int,
        token: String,
        onFail: (errorCode: Int?, description: String, e: Throwable?) -> Unit,
        onSuccess: (UserGetCacheBooksData) -> Unit
    ) {
        // ContentType.ALL is sent as a null content type, and any other value sends its data
        // field. The cache option pairs cacheValue.value with cacheCondition.data.
        val request = UserGetCacheBooksRequest(pageCache, CacheOption(cacheValue.value, cacheCondition.data),
                if (contentType == ContentType.ALL) null else contentType.data, limit, page, token)
        callSecure("userGetCacheBooks", request, object : OnSuccessCallback<String> {
            override fun onSuccess(responseString: String) {
                try {
                    val serviceResponse = responseString.parse<ResponseBody<UserGetCacheBooksData>>()
                    val status = serviceResponse.status
                    val data = serviceResponse.data
                    if (status.success && data != null) {
                        onSuccess(data)
                    } else {
                        onFail(status.errorCode, status.description, null)
                    }

                } catch (e: JsonParseException) {
                    val gsonExceptionStatus = Status.getGsonExceptionStatus(API_NAME, "userGetCacheBooks", request.toJson(), e)
                    onFail(gsonExceptionStatus.errorCode, gsonExceptionStatus.description, e)
                }
            }
        }, object : OnFailureCallback {
            override fun onFailure(errorCode: Int, failureDescription: String, e: Throwable?) {
                onFail(errorCode, failureDescription, e)
            }
        })
    }

    @JvmStatic
    fun userGetCacheBooks2(
        pageCache: String,
        cacheValue: CacheValue,
        cacheCondition: CacheCondition,
        contentType: ContentType,
        limit: Int,
        changeOption: CacheChangeOption? = null,
        page: Int,
        token: String,
        showCategoryIdGroups: List<String> = emptyList(),
        searchCategoryId: String? = null,
        onFail: (errorCode: Int?, description: String, e: Throwable?) -> Unit,
        onSuccess: (UserGetCacheBooks2Data?) -> Unit
    ) {
        // change_to is always NEXT regardless of page. A missing changeOption or a missing key
        // sends an empty string for that sort key, and searchCategoryId goes out as version.
        // Unlike userGetCacheBooks, ContentType.ALL is sent as its own data here.
        val request = UserGetCacheBooks2Request(
                page_cache = pageCache,
                option = CacheOption(cacheValue.value, cacheCondition.data),
                content_type = contentType.data,
                result_per_page = limit,
                token = token,
                change_to = GetCacheBookChangeOption.NEXT.data,
                first_sort_key = changeOption?.firstSortKey ?: "",
                last_sort_key = changeOption?.lastSortKey ?: "",
                target_page_no = page,
                show_cat_id_list = showCategoryIdGroups,
                version = searchCategoryId
        )
        callSecure("userGetCacheBooks2", request, object : OnSuccessCallback<String> {
            override fun onSuccess(responseString: String) {
                try {
                    // The body is parsed as nullable, so every field read is null-safe. A success
                    // status alone is enough, and onSuccess may receive null data.
                    val serviceResponse = responseString.parse<ResponseBody<UserGetCacheBooks2Data>?>()
                    val status = serviceResponse?.status
                    val data = serviceResponse?.data
                    if (status?.success == true) {
                        onSuccess(data)
                    } else {
                        // A missing status falls back to error code 0 and an empty description.
                        onFail(status?.errorCode ?: 0, status?.description ?: "", null)
                    }

                } catch (e: JsonParseException) {
                    val gsonExceptionStatus = Status.getGsonExceptionStatus(API_NAME, "userGetCacheBooks2", request.toJson(), e)
                    onFail(gsonExceptionStatus.errorCode, gsonExceptionStatus.description, e)
                }
            }
        }, object : OnFailureCallback {
            override fun onFailure(errorCode: Int, failureDescription: String, e: Throwable?) {
                onFail(errorCode, failureDescription, e)
            }
        })
    }

   @JvmStatic
   fun userGetCacheFeatureCategory(
        token:String,
        pageCache: String,
        categoryList:List<String>,
        gender:String,
        limit:Int,
        onFail: (message: String) -> Unit,
        onSuccess: (data:UserGetCacheFeatureCategoryData) -> Unit
    ) {
        // The request arguments go in the order token, categoryList, pageCache, limit, gender,
        // which differs from the parameter order.
        val request = UserGetCacheFeatureCategoryRequest(token,categoryList,pageCache,limit,gender)
        callSecure("userGetCacheFeatureCategory", request, object : OnSuccessCallback<String> {
            override fun onSuccess(responseString: String) {

                try {
                    // The raw JSON is read through CommonAPIResponse rather than parse: the data
                    // object is taken with optJSONObject and converted by
                    // mapToUserGetCacheFeatureCategoryData, and a null result sends the status
                    // description to onFail.
                    val commonResponse = CommonAPIResponse(responseString)
                    commonResponse.status?.let { status: Status ->
                        if (status.success) {
                            val data = commonResponse.jsonObjRecv.optJSONObject("data")?.mapToUserGetCacheFeatureCategoryData()
                            if (data != null) {
                                onSuccess(data)
                            } else {
                                onFail(status.description)
                            }
                        } else {
                            onFail(status.description)
                        }
                    }

                } catch (e: JsonParseException) {
                   val gsonExceptionStatus = Status.getGsonExceptionStatus(API_NAME, "userGetCacheFeatureCategory", request.toJson(), e)
                   // Only descriptions reach the caller here; error codes and throwables are
                   // dropped on both the parse and the transport path.
                   onFail(gsonExceptionStatus.description)
                }
            }
        }, object : OnFailureCallback {
            override fun onFailure(errorCode: Int, failureDescription: String, e: Throwable?) {
                onFail(failureDescription)
            }
        })
    }

    @JvmStatic
    fun userGetCacheMagazine(
        cacheCondition: CacheCondition,
        limit: Int,
        page: Int,
        token: String,
        onFail: (errorCode: Int?, description: String, e: Throwable?) -> Unit,
        onSuccess: (UserGetCacheBooksData) -> Unit
    ) {
        // The magazine request carries only the condition's data, limit, page and token, with no
        // cache value or content type. The reply uses the same UserGetCacheBooksData type as
        // userGetCacheBooks.
        val request = UserGetCacheMagazineRequest(cacheCondition.data, limit, page, token)
        callSecure("userGetCacheMagazine", request, object : OnSuccessCallback<String> {
            override fun onSuccess(responseString: String) {
                try {
                    val responseBody = responseString.parse<ResponseBody<UserGetCacheBooksData>>()
                    val status = responseBody.status
                    val data = responseBody.data
                    if (status.success && data != null) {
                        onSuccess(data)
                    } else {
                        onFail(status.errorCode, status.description, null)
                    }
                } catch (e: JsonParseException) {
                    val gsonExceptionStatus = Status.getGsonExceptionStatus(API_NAME, "userGetCacheMagazine", request.toJson(), e)
                    onFail(gsonExceptionStatus.errorCode, gsonExceptionStatus.description, e)
                }
            }
        },object : OnFailureCallback {
            override fun onFailure(errorCode: Int, failureDescription: String, e: Throwable?) {
                onFail(errorCode, failureDescription, e)
            }
        })
    }

    @JvmStatic
    fun userGetFollowListBook(
        token: String,
        lastItemId: Int = 0,
        hasNextPage: Boolean,
        onFail: (failType: FollowBookFailure) -> Unit,
        onSuccess: (GetFollowBookData) -> Unit
    ) {
        // lastItemId defaults to 0 and is sent with hasNextPage as given; the service method is
        // userGetFollowBooks.
        val request = GetFollowBookRequest(token, lastItemId, hasNextPage)
        callSecure("userGetFollowBooks", request, object : OnSuccessCallback<String> {
            override fun onSuccess(responseString: String) {
                try {
                    val serviceResponse = responseString.parse<ResponseBody<GetFollowBookData>>()
                    val data = serviceResponse.data
                    val status = serviceResponse.status
                    // There are three outcomes. Success with data goes to onSuccess; no books
                    // together with the NotFoundFollowList message gives FollowListNotFound;
                    // anything else gives FollowBookError with the description. For example, a
                    // success status with null data and that message gives FollowListNotFound,
                    // because data?.books is null when data is null.
                    if (status.success && data != null) {
                        onSuccess(data)
                    } else if (data?.books == null
                            && status.message == "Store_userGetFollowBooks_NotFoundFollowList"){
                        onFail(FollowListNotFound)
                    } else {
                        onFail(FollowBookError(status.description))
                    }
                } catch (e: JsonParseException) {
                    // Parse failures go straight to FollowBookParseFailed without building a gson
                    // exception status.
                    onFail(FollowBookParseFailed)
                }
            }
        }, object : OnFailureCallback {
            override fun onFailure(errorCode: Int, failureDescription: String, e: Throwable?) {
                onFail(FollowBookConnectionFailed)
            }
        })
    }

    @JvmStatic
    fun userGetInterestCategory(
        token: String,
        onFail:(msg:String) ->Unit,
        onSuccess:(catIds:List<String>) ->Unit
    ) {
        // Only the token is sent; the reply is parsed into UserGetInterestCategoryResponse, whose
        // status and category_list are read directly.
        val request = BaseRequestWithToken(token)
        callSecure("userGetInterestCategory", request, object : OnSuccessCallback<String> {
            override fun onSuccess(rawJson: String) {
                val result: UserGetInterestCategoryResponse = try {
                    // The return inside catch exits onSuccess, so result below is only used when
                    // parsing worked.
                    rawJson.parse()
                } catch (e: JsonParseException) {
                    val gsonExceptionStatus = Status.getGsonExceptionStatus(API_NAME, "userGetInterestCategory", request.toJson(), e)
                    return onFail(gsonExceptionStatus.description)
                }
                result.status?.let { status: Status ->
                    if (status.success) {
                        // onSuccess returns Unit, never null, so the elvis branch runs only when
                        // category_list is null: a success without a list reports the status
                        // description.
                        result.category_list?.let(onSuccess) ?: onFail(status.description)
                    } else {
                        onFail(status.description)
                    }

                }

            }
        }, object : OnFailureCallback {
            override fun onFailure(errorCode: Int, failureDescription: String, e: Throwable?) {
                onFail(failureDescription)
            }
        })
    }

    @JvmStatic
    fun userGetMultipleCache(
            token: String,
            contentType: String,
            pageCache: String,
            conditionList: List<ConditionCacheWithVersionModel>,
            personalizeVersion: Int?,
            measuredScreenSize: Int,
            showCategoryIdList: List<String> = emptyList(),
            onSuccess: (
                    showCategoryIdList: List<Int>?,
                    cacheList: List<CacheBookList>,
                    subCategoryGroupIdList: List<SubCategoryGroupId>?,
                    personalizeVersion: Int?
            ) -> Unit,
            onFail: (errorCode: Int?, description: String, throwable: Throwable?) -> Unit
    ) {

        // The arguments are positional and must follow the request model's order;
        // showCategoryIdList defaults to an empty list rather than null.
        val request = UserGetMultipleCacheRequest(token,
            contentType,
            pageCache,
            conditionList,
            personalizeVersion,
            measuredScreenSize,
            showCategoryIdList)

        APIConnector.callAPI(
            APIConnector.MEB_SECURE_API_URL,
                API_NAME,
                "userGetMultipleCache",
                request,
                object : OnSuccessCallback<String> {
                    override fun onSuccess(responseString: String) {
                        try {
                            val serviceResponse = responseString.parse<ResponseBody<UserGetMultipleCacheResponseData>>()
                            val status = serviceResponse.status
                            val data = serviceResponse.data
                            if (status.success && data != null) {
                                // A null cacheList is replaced with an empty list, so callers
                                // always get a list; the category id lists and personalizeVersion
                                // stay nullable and pass through as received.
                                onSuccess(data.showCategoryIdList,
                                        data.cacheList ?: emptyList(),
                                        data.subcategoryGroupIdList,
                                        data.personalizeVersion)
                            } else {
                                onFail(status.errorCode, status.description, null)
                            }
                        } catch (e: JsonParseException) {
                            val gsonExceptionStatus = Status.getGsonExceptionStatus(API_NAME, "userGetMultipleCache", request.toJson(), e)
                            onFail(gsonExceptionStatus.errorCode, gsonExceptionStatus.description, e)
                        }
                    }
                },
                object : OnFailureCallback {
                    override fun onFailure(errorCode: Int, failureDescription: String, e: Throwable?) {
                        onFail(errorCode, failureDescription, e)
                    }
                } )
    }

    @JvmStatic
    fun userGetWishAndFollowList(
        token: String,
        onSuccess:(data: GetWishAndFollowListResponseData) -> Unit,
        onFail: (errorCode: Int?, description: String, e: Throwable?) -> Unit
    ) {
        val request = UserGetWishAndFollowListRequest(token)
        callSecure("userGetWishAndFollowList", request, object : OnSuccessCallback<String> {
            override fun onSuccess(responseString: String) {
                try {
                    val serviceResponse = responseString.parse<ResponseBody<GetWishAndFollowListResponseData>>()
                    val data = serviceResponse.data
                    val status = serviceResponse.status
                    if (status.success && data != null) {
                        onSuccess(data)
                    } else {
                        onFail(status.errorCode, status.description, null)
                    }
                } catch (e: JsonParseException) {
                    val gsonExceptionStatus = Status.getGsonExceptionStatus(API_NAME, "userGetWishAndFollowList", request.toJson(), e)
                    onFail(gsonExceptionStatus.errorCode, gsonExceptionStatus.description, e)
                }
            }
        }, OnFailureCallback(onFail))
    }

    /**
     * Shared by searchBook and searchAllBook: turns optional flags into request fields and sends
     * userSearchBooks2 with the cached user's token rather than one from the caller. freeBoolean
     * goes out as exact_keyword, withBookIdxBoolean as show_bundle_type_support and freeForMeb as
     * is_use_search_service; score is sent as bundle_type and groupId as user_id_publisher.
     */
    private fun userSearchBook(
            filter:UserSearchBookFilter,
            groupId: Int? = null,
            freeType: String,
            sort :UserSearchBookSort,
            sortField: String? = null,
            itemsPerPage: Int?,
            currentPage: Int,
            freeBoolean: Boolean? = null,
            score: Int? = null,
            withBookIdxBoolean: Boolean?=null,
            freeForMeb: Boolean? = null,
            searchCategoryId: String? = null,
            itemTypes: List<String>? = null,
            minBathPrice: Float? = null,
            maxBathPrice: Float? = null,
            categoryIds: List<Int>? = null,
            onFail:(errorCode:String)->Unit, onSuccess:(books:Pair<List<StoreBook>,Int?>)->Unit
    ) {

        // token of the cached user
        val token = ServiceLocator.getUserManager().getUserToken()

        // Each Boolean flag becomes an Int with null kept null; for example, freeBoolean true
        // gives 1, false gives 0, and null leaves exact_keyword null.
        val bookWasReadBooleanInt = freeBoolean?.let { wasReadBoolean -> if (wasReadBoolean) 1 else 0 }
        val withBookIdxBooleanInt = withBookIdxBoolean?.let { withBookIdxBoolean_ -> if (withBookIdxBoolean_) 1 else 0 }
        val mebFreeTypeInt = freeForMeb?.let { mebFreeAndroid-> if (mebFreeAndroid) 1 else 0 }

        // sortField is sent as file_type and searchCategoryId as is_mag; the price bounds go out
        // as given.
        val request = UserSearchBookRequest(
                token = token,
                filter = filter,
                user_id_publisher = groupId,
                price = freeType,
                sort = sort,
                file_type = sortField,
                result_per_page = itemsPerPage,
                page_no = currentPage,
                exact_keyword = bookWasReadBooleanInt,
                bundle_type = score,
                show_bundle_type_support = withBookIdxBooleanInt,
                is_use_search_service = mebFreeTypeInt,
                is_mag = searchCategoryId,
                content_type_list = itemTypes,
                category_id_list = categoryIds,
                from_book_price = minBathPrice,
                to_book_price = maxBathPrice
        )

        // The success callback receives onSuccess, onFail, the method name and the request, while
        // the failure callback receives only onFail.
        val successFunc = UserSearchBookSuccessCallback(onSuccess, onFail, "userSearchBooks2", request)
        val failureFunc = UserSearchBookFailureCallback(onFail)

        callSecure("userSearchBooks2",request,successFunc,failureFunc)

    }

    @JvmStatic
    fun userSearchCategoryGroups(onFail:()->Unit, onSuccess:(usergetgroupmodel:UserSearchCategoryGroupsData)->Unit) {

        // BaseRequest carries no token and no caller values.
        val request = BaseRequest()

        callSecure("userSearchCategoryGroups", request,
                object : OnSuccessCallback<String> {
                    override fun onSuccess(rawJson: String) {
                        val storeData: UserSearchCategoryGroupsData = try {
                            // As in getCategoriesPageAll, each return onFail() inside the inline
                            // let leaves onSuccess, so a failed status or null data never reaches
                            // onSuccess; parse errors still build a gson exception status before
                            // onFail.
                            rawJson.parse<ResponseBody<UserSearchCategoryGroupsData>>().let { bodyCommon: ResponseBody<UserSearchCategoryGroupsData> ->
                                val status = bodyCommon.status
                                if (status.success.not()) {
                                    return onFail()
                                }
                                bodyCommon.data ?: return onFail()
                            }
                        } catch (e: JsonParseException) {
                            Status.getGsonExceptionStatus(API_NAME, "userSearchCategoryGroups", request.toJson(), e)
                            return onFail()
                        }
                        onSuccess(storeData)
                    }
                },
                object : OnFailureCallback {
                    override fun onFailure(errorCode: Int, failureDescription: String, e: Throwable?) {
                        onFail()
                    }})
    }

    /**
     * Fetches getBookDetails2 for the book with the given token (the user's own when none is
     * given). A transport failure comes back as the no-internet status with no data; a reply that
     * isn't the expected JSON throws JsonParseException, which getBookDetail reports as Common.
     */
    private suspend fun getBookDetailBlock(bookId: Int, notifKey: String?): ResponseBody<GetBookDetailsData> {
        val request = GetBookDetailsRequest(bookId, null, "google", notifKey ?: ServiceLocator.getUserManager().getUserToken())
        return callSecureSuspend("getBookDetails2", request).fold(
            { ResponseBody<GetBookDetailsData>().apply { status = Status.getNoInternetStatus() } },
            { it.parse<ResponseBody<GetBookDetailsData>>() }
        )
    }

    /**
     * Maps getBookDetailBlock's ResponseBody to a Result on DispatcherProvider.dispatcher, with
     * every failure as FailWithDivertMsg. A success status without data is Common with the status
     * message and description, a failed status with a null message or description is Extend, and
     * known message codes map to their own types. For example, a failed status with message
     * STOREGetBkAppPromoCodeWasUsed gives PromoUsed, but the same status with a null description
     * gives Extend.
     */
    suspend fun getBookDetail(
        bookId: Int,
        notifKey: String? = null
    ): Result<BookDetailFailure, GetBookDetailsData> {
        return withContext(DispatcherProvider.dispatcher) {
            return@withContext try {
                val result = getBookDetailBlock(bookId, notifKey)
                val status = result.status
                if (status.success) {
                    val getBookDetailsData = result.data
                    getBookDetailsData?.let { Result.Success(it) }
                            ?: Result.FailWithDivertMsg(BookDetailFailure.Common(status.message, status.description))
                } else {
                    // This null check comes before the code match, so even a known code with a
                    // null description yields Extend.
                    if (result.status.message == null || result.status.description == null) {
                        return@withContext Result.FailWithDivertMsg(BookDetailFailure.Extend)
                    } else {
                        val failType = when (result.status.message) {
                            BOOK_DETAIL_ERROR_INVALID_INPUT -> {
                                BookDetailFailure.InvalidInput
                            }
                            BOOK_DETAIL_ERROR_QUERY_NOT_FOUND -> {
                                BookDetailFailure.QueryNotFound
                            }
                            BOOK_DETAIL_ERROR_BOOK_NOT_ENABLE_OR_DELETED -> {
                                BookDetailFailure.BookNotEnabledOrDeleted
                            }
                            BOOK_DETAIL_ERROR_PROMO_USED -> {
                                BookDetailFailure.PromoUsed
                            }
                            else -> {
                                BookDetailFailure.Common(result.status.message, result.status.description)
                            }
                        }
                        return@withContext Result.FailWithDivertMsg(failType)
                    }
                }
            } catch (e: JsonParseException) {
                // Parse errors thrown by getBookDetailBlock land here. No request is passed to the
                // status builder, and its description fills both fields of Common.
                val gsonExceptionStatus = Status.getGsonExceptionStatus(API_NAME, "getBookDetails2", null, e)
                Result.FailWithDivertMsg(BookDetailFailure.Common(gsonExceptionStatus.description, gsonExceptionStatus.description))
            }
        }
    }

    /**
     * Suspends with suspendCoroutine and hands the continuation to both callback objects; the
     * coroutine continues only when one of them resumes it. The request takes no caller arguments.
     */
    suspend fun getLatestAutoUpdateAppVer(): Result<GetLatestAutoUpdateAppVer.Failure, GetLatestAutoUpdateAppVer.Data> {
        return suspendCoroutine { continuation ->
            val request = GetLatestAutoUpdateAppVer.Request()
            APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL
                    , API_NAME, "userGetLatestAutoUpdateAppVer", request
                    , LatestAutoUpdateAppVerSuccessCallback(continuation, "userGetLatestAutoUpdateAppVer")
                    , LatestAutoUpdateAppVerFailureCallback(continuation)
            )
        }
    }

    /**
     * Callback-style, unlike its suspend neighbours: the success callback object gets onSuccess,
     * onFail, the method name and the request, the failure callback gets only onFail, and onFail
     * sees just an error message string.
     */
    fun getSubscriptionDetailsApp(
        itemId: Int,
        onSuccess: (SubscriptionData) -> Unit,
        onFail: (errorMsg: String) -> Unit
    ) {
        val request = GetSubscriptionDetailsAppRequest(itemId)
        callSecure("getSubscriptionDetailsApp", request,
                SubscriptionDetailsSuccessCallback(onSuccess, onFail, "getSubscriptionDetailsApp", request),
                SubscriptionDetailsFailureCallback(onFail))
    }

    /**
     * A null notifyKey is sent as an empty string, and both Booleans are converted with toInt. The
     * continuation goes to callback objects whose Result has a String as its success value.
     */
    suspend fun requestBuyBookAndSubscriptionViaMebCoin(
        notifyKey: String?,
        orderList: List<BuyOrder>,
        checkoutCost: Int,
        susbcribeActivate: Boolean,
        hasOpenedPaymentMethodPopUp: Boolean,
        bookStampUse: Int,
        useStampPublisherDetailList: List<RequestBuyBookAndSubscriptionViaMebCoin.UseStampPublisherDetail>
    ): Result<RequestBuyBookAndSubscriptionViaMebCoin.Fail, String> {
        return suspendCoroutine { continuation ->
            val request = RequestBuyBookAndSubscriptionViaMebCoin.Request(
                    notifyKey.orEmpty(),
                    orderList,
                    checkoutCost,
                    susbcribeActivate.toInt(),
                    hasOpenedPaymentMethodPopUp.toInt(),
                    bookStampUse,
                    useStampPublisherDetailList
            )
            callSecure("requestBuyBookAndSubscriptionViaMebCoin", request
                    , RequestBuyBookSuccessCallback(continuation, "requestBuyBookAndSubscriptionViaMebCoin", request)
                    , BuyBookMebCoinFailureCallback(continuation))
        }
    }

    /**
     * Uses APIConnector.callAPI directly with the T1C callback objects. The request's third
     * argument is the fixed value 10, not a parameter, and shouldOpenT1cApp is converted with
     * toInt.
     */
    suspend fun requestBuyBookAndSubscriptionViaT1C(
        notifyKey: String?,
        orders: List<RequestBuyBookAndSubscriptionViaT1C.Request.Order>,
        shouldOpenT1cApp: Boolean
    ): Result<RequestBuyBookAndSubscriptionViaT1C.Failure, RequestBuyBookAndSubscriptionViaT1C.Response.Order> {
        return suspendCoroutine { continuation ->
            val request =
                    RequestBuyBookAndSubscriptionViaT1C.Request(notifyKey.orEmpty(), orders, 10, shouldOpenT1cApp.toInt())
            APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL
                    , API_NAME, "requestBuyBookAndSubscriptionViaT1C", request
                    , BuyBookT1CSuccessCallback(continuation, "requestBuyBookAndSubscriptionViaT1C", request)
                    , BuyBookT1CFailureCallback(continuation)
            )
        }
    }

    /**
     * Takes the same order list, cost and flags as requestBuyBookAndSubscriptionViaMebCoin but no
     * stamp fields, and its Result carries RequestCheckOutDetailViaMebCoin.Data instead of a
     * String.
     */
    suspend fun requestCheckOutDetailViaMebCoin(
        notifyKey: String?,
        orderList: List<BuyOrder>,
        checkoutCost: Int,
        susbcribeActivate: Boolean,
        hasOpenedPaymentMethodPopUp: Boolean
    ): Result<RequestCheckOutDetailViaMebCoin.Fail, RequestCheckOutDetailViaMebCoin.Data> {
        return suspendCoroutine { continuation ->
            val request = RequestCheckOutDetailViaMebCoin.Request(
                    notifyKey.orEmpty(),
                    orderList,
                    checkoutCost,
                    susbcribeActivate.toInt(),
                    hasOpenedPaymentMethodPopUp.toInt()
            )
            callSecure("requestCheckOutDetailViaMebCoin", request
                    , CheckOutDetailSuccessCallback(continuation, "requestCheckOutDetailViaMebCoin", request)
                    , CheckOutDetailFailureCallback(continuation))
        }
    }

    /**
     * Sent as requestFreeSubscriptionViaWeb; promoCode may be null, and failures reach onFail only
     * as a message string.
     */
    fun requestFreeSubViaWeb(
        token: String,
        subscriptionItemId: Int,
        promoCode: String?,
        onSuccess: () -> Unit,
        onFail: (errorMsg: String) -> Unit
    ) {
        val request = RequestFreeSubViaWebRequest(token, subscriptionItemId, promoCode)
        callSecure("requestFreeSubscriptionViaWeb", request,
                FreeSubSuccessCallback(onSuccess, onFail, "requestFreeSubscriptionViaWeb", request),
                FreeSubFailureCallback(onFail))
    }

    /**
     * Every nullable argument becomes an empty string before sending, so none of the five request
     * fields is null.
     */
    suspend fun saveT1CBackReceivedData(
        token: String?,
        idEnCode: String?,
        idDeCode: String?,
        orderId: String?,
        orderAmount: String?
    ): Result<SaveT1CBackReceivedData.Failure, SaveT1CBackReceivedData.Data> {
        return suspendCoroutine { continuation ->
            val request = SaveT1CBackReceivedData.Request(token.orEmpty(), idEnCode.orEmpty(), idDeCode.orEmpty(), orderId.orEmpty(), orderAmount.orEmpty())
            APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL
                    , API_NAME, "saveT1CBackReceivedData", request
                    , SaveT1CSuccessCallback(continuation, "saveT1CBackReceivedData", request)
                    , SaveT1CBackReceivedDataOnFailure(continuation)
            )
        }
    }

    /**
     * Searches all fields with the all price type, page 1 and a null itemsPerPage. The sort
     * mapping repeats searchBook's and must be kept in step with it, and onSuccess receives only
     * the book list, dropping the Int from the Pair.
     */
    fun searchAllBook(
        keyword: String,
        sort: SortOption? = null,
        onFail: (errorMsg: String) -> Unit,
        onSuccess: (List<StoreBook>) -> Unit
    ) {
        val sortQuery = when (sort) {
            is DateSort -> {
                "date"
            }
            is PricedSort -> {
                when (sort) {
                    is BahtPriceSort -> "book_baht_price"
                }
            }
            else -> {
                null
            }
        }

        userSearchBook(
                UserSearchBookFilter("all", keyword)
                , freeType = "all"
                , sort = UserSearchBookSort(sortQuery, "desc")
                , itemsPerPage = null
                , currentPage = 1
                , onFail = onFail
                , onSuccess = { books -> onSuccess(books.first) }
        )
    }

    /**
     * Unlike the suspendCoroutine methods, this one awaits ApiConnectorSuspend.callPostApi and
     * maps its outcome into a local Result. The return type is nullable because result starts as
     * null and is only set inside the handlers.
     */
    suspend fun userGetBooksRelated(
        listBookIds: List<Int>?
    ): Result<UserGetBooksRelated.Failure, UserGetBooksRelated.Data>? {
        var result: Result<UserGetBooksRelated.Failure, UserGetBooksRelated.Data>? = null
        // A null id list is sent as an empty one.
        val request = UserGetBooksRelated.Request(listBookIds.orEmpty())
        val apiResult = ApiConnectorSuspend.callPostApi(APIConnector.MEB_SECURE_API_URL, API_NAME, "userGetBooksRelated", request)
        // Both handlers write to the same local; the value returned is whichever ran last. The
        // reply is read into its status and data: a failed status keeps the server's code and
        // description, a success without data is SuccessWithNoData.
        apiResult.onSuccess { json ->
            result = try {
                val response = json.parse<ResponseBody<UserGetBooksRelated.Data>>()
                val status = response.status
                val data = response.data
                when {
                    !status.success -> UserGetBooksRelated.Failure.Unknown(status.errorCode, status.description).asFailure()
                    data == null -> UserGetBooksRelated.Failure.SuccessWithNoData(status.description).asFailure()
                    else -> data.asSuccess()
                }
            } catch (e: JsonParseException) {
                // A parse error becomes GsonError carrying only the API and method names; the
                // exception itself is not kept.
                UserGetBooksRelated.Failure.GsonError(API_NAME, "userGetBooksRelated").asFailure()
            }
        }.onFail { failure -> result = Result.FailWithDivertMsg(UserGetBooksRelated.Failure.InternetError(failure)) }
        return result
    }

    /**
     * cacheOption defaults to default. Here CacheOption is built from pageCache and cacheOption,
     * whereas the cache book methods build it from a cache value and a condition. The request
     * order is token, option, limit, page, groupId.
     */
    suspend fun userGetGroupedBooks(
        token: String,
        pageCache: String,
        cacheOption: String = "default",
        limit: Int,
        groupId: String,
        page: Int
    ): Result<UserGetGroupedBooks.Fail, UserGetGroupedBooks.Data> {
        return suspendCoroutine { continuation ->
            val request = UserGetGroupedBooks.Request(
                    token,
                    CacheOption(
                            pageCache,
                            cacheOption
                    ),
                    limit,
                    page,
                    groupId
            )
            APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL, API_NAME, "userGetGroupedBooks", request
                    , UserGetGroupedBooksSuccessCallback(continuation, "userGetGroupedBooks", request)
                    , UserGetGroupedBooksFailureCallback(continuation)
            )
        }
    }

    /**
     * Same shape as userGetGroupedBooks. bookCat, bookId and order may be null and are passed on
     * as they are, while showCateList is required.
     */
    suspend fun userGetSeriesPage2(
            token: String,
            pageCache: String,
            cacheOption: String,
            limit: Int,
            page: Int,
            bookCat: String?,
            bookId: String?,
            order: String?,
            showCateList: List<String>
    ): Result<UserGetSeriesPage2.Fail, UserGetSeriesPage2.Data> {
        return suspendCoroutine { continuation ->
            val request = UserGetSeriesPage2.Request(
                    token,
                    CacheOption(
                            pageCache,
                            cacheOption
                    ),
                    limit,
                    page,
                    bookCat,
                    bookId,
                    order,
                    showCateList
            )
            APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL, API_NAME, "userGetSeriesPage2", request
                    , UserGetSeriesPage2SuccessCallback(continuation, "userGetSeriesPage2", request)
                    , UserGetSeriesPage2FailureCallback(continuation)
            )
        }
    }

    /**
     * itemIds go out with an optional page and page size; the success callback gets the
     * continuation and method name but not the request.
     */
    suspend fun userSearchBooksIgnorStore(itemIds: List<Int>, currentPage: Int?, itemsPerPage: Int?): Result<UserSearchBooksIgnorUseCase.Failure, UserSearchBooksIgnorAPIData.Data> {
        return suspendCoroutine { continuation ->
            val request = UserSearchBooksIgnorAPIData.Request(itemIds, currentPage, itemsPerPage)
            callSecure("userSearchBooksIgnorStore", request
                    , UserSearchBooksIgnorStoreSuccessCallback(continuation, "userSearchBooksIgnorStore")
                    , UserSearchBooksIgnorStoreFailureCallback(continuation)
            )
        }
    }

    /**
     * mebFree is tri-state: null stays null, true sends 1 and false sends 0. The request takes
     * price before catId even though the parameters list catId first, and the service method is
     * userSearchItems.
     */
    suspend fun userSearchItem(
            filter: UserSearchItemAPIData.Filter,
            currentPage: Int?,
            sortType: String,
            sortField: UserSearchItemAPIData.Sort,
            field: String? = null,
            itemsPerPage: Int,
            searchLimit: Int,
            mebFree: Boolean? = null,
            catId: String? = null,
            price: Int? = null,
            basedCateIds: List<String>
    ): Result<UserSearchItemUseCase.Failure, UserSearchItemAPIData.Data> {
        return suspendCoroutine { continuation ->
            val request = UserSearchItemAPIData.Request(
            filter,
            currentPage,
            sortType,
            sortField,
            field,
            itemsPerPage,
            searchLimit,
            if (mebFree == null) null else if(mebFree == true) 1 else 0,
            price,
            catId,
            basedCateIds
            )
            callSecure("userSearchItems", request
            , UserSearchItemSuccessCallback(continuation, "userSearchItems")
            , UserSearchItemFailureCallback(continuation))
        }
    }

}
