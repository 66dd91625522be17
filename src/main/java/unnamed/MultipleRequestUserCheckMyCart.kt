/*
 * Gathers cart-related data for a list of book ids in one batched web call. execute builds four or
 * five named sub-requests, sends them through WrapperAPI.callMultipleRequest and suspends until
 * the batch answers. On success, each response is routed by its request name to one of the parse
 * methods, which turn the JSON into a Result. The usable parts are merged into a single Success
 * holding similar books, condition discounts keyed by item id, search data keyed by book id and
 * stamp benefit figures. A failed sub-result only leaves its fields empty; only a missing session
 * or a batch-level failure yields a CartBenefitFailure.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.conditionDiscount.ConditionDiscountApi
import com.belroto.meb.dataaccess.webservice.conditionDiscount.model.ConditionDiscountListData
import com.belroto.meb.dataaccess.webservice.conditionDiscount.model.UserGetConditionDiscountAmountData
import com.belroto.meb.dataaccess.webservice.conditionDiscount.model.UserGetConditionDiscountAmountRequest
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.mybook.MyBookAPI
import com.belroto.meb.dataaccess.webservice.mybook.model.SimilarBookListData
import com.belroto.meb.dataaccess.webservice.mybook.model.UserCheckSimilarInMyShelfData
import com.belroto.meb.dataaccess.webservice.mybook.model.UserCheckSimilarInMyShelfRequest
import com.belroto.meb.dataaccess.webservice.personalize.PersonalizeAPI
import com.belroto.meb.dataaccess.webservice.privilege.MebPrivilegeAPI
import com.belroto.meb.dataaccess.webservice.privilege.model.UserCheckStampBenefitAmountByBookIdList
import com.belroto.meb.dataaccess.webservice.store.StoreAPI
import com.belroto.meb.dataaccess.webservice.store.model.UserSearchBooksIgnoreStore
import com.belroto.meb.dataaccess.webservice.store.model.book.GetBookThumbnailPathRequest
import com.belroto.meb.dataaccess.webservice.wrapper.WrapperAPI
import com.belroto.meb.dataaccess.webservice.wrapper.model.CallMultipleRequestInput
import com.dorvoza.lib.gsonx.JsonParseException
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Has no fields, so each execute call builds its own request list and result holders, and one
 * instance can serve several calls.
 */
class MultipleRequestUserCheckMyCart {
    /**
     * Suspends until exactly one resume happens: a missing session, a batch failure or a merged
     * success. suspendCoroutine throws if resumed twice, so any new path must resume once and only
     * once. bookIdList goes unchanged into every sub-request, while flexiblePriceDataList goes
     * only into the stamp request.
     */
    suspend fun execute(bookIdList: List<Int>, flexiblePriceDataList: List<UserCheckStampBenefitAmountByBookIdList.Request.FlexiblePriceData>): Result<CartBenefitFailure, Success> =
            suspendCoroutine { continuation ->
                val sessionId: String? = ServiceLocator.getLi().getUserToken()
                // With no session token, no request is sent and the caller gets ConnectionTimeOut
                // straight away.
                if (sessionId == null) {
                    continuation.resume(CartBenefitFailure.ConnectionTimeOut.asFailure())
                } else {
                    // Each entry pairs a key with an API name and a method name. The key comes
                    // back as request_name on the matching response and drives the when below, so
                    // keys here and there must match. For bookIdList [1, 2] the list has four
                    // entries, or five with the stamp flag on.
                    val list = mutableListOf<CallMultipleRequestInput>()
                    list.add(CallMultipleRequestInput("userGetConditionDiscountAmountKey",
                            ConditionDiscountApi.getAPIName(),
                            "userGetConditionDiscountAmount",
                            UserGetConditionDiscountAmountRequest(sessionId, bookIdList)
                    ))

                    list.add(CallMultipleRequestInput("userCheckSimilarInMyShelfKey",
                            MyBookAPI.getAPIName(),
                            "userCheckSimilarInMyShelf",
                            UserCheckSimilarInMyShelfRequest(sessionId, bookIdList)
                    ))

                    list.add(CallMultipleRequestInput("downloadThumbnailFromBookIdListKey",
                            StoreAPI.getAPIName(),
                            "getBookThumbnailPath",
                            GetBookThumbnailPathRequest(bookIdList)
                    ))

                    list.add(CallMultipleRequestInput("searchBookIgnoreStoreKey",
                            StoreAPI.getAPIName(),
                            "userSearchBooksIgnorStore",
                            UserSearchBooksIgnoreStore.Request(bookIdList)
                    ))

                    // The stamp benefit request is only sent when the feature is switched on
                    FeatureFlags.isStampBenefitEnabled then {
                        // When the flag is off this entry is absent, result4 stays null and every
                        // stamp field in Success falls back.
                        list.add(CallMultipleRequestInput("userCheckStampBenefitAmountByBookIdListKey",
                                MebPrivilegeAPI.getAPIName(),
                                "userCheckStampBenefitAmountByBookIdList",
                                UserCheckStampBenefitAmountByBookIdList.Request(
                                        sessionId,
                                        bookIdList,
                                        flexiblePriceDataList
                                )
                        ))
                    }

                    // onFail covers the batch as a whole; errors reported inside individual
                    // responses are read by the parse methods instead.
                    WrapperAPI.callMultipleRequest(list, secure = true,
                            onFail = { code, msg, _ ->
                                continuation.resume(CartBenefitFailure.ServerError(code, msg).asFailure())
                            }, onSuccess = { responseList ->
                        var result1: Result<CartBenefitFailure, UserCheckSimilarInMyShelfData>? = null
                        var result2: Result<CartBenefitFailure, UserGetConditionDiscountAmountData>? = null
                        var result3: Result<UserSearchBooksIgnoreStore.Failure, UserSearchBooksIgnoreStore.Data>? = null
                        var result4: Result<UserCheckStampBenefitAmountByBookIdList.Failure, UserCheckStampBenefitAmountByBookIdList.Data>? = null
                        // Responses are parsed and merged inside a coroutine before resuming the caller
                        BackgroundScope.launchTask {
                            // A key absent from responseList leaves its result null, and names
                            // without a branch are skipped. If a key appeared twice, the later
                            // response would overwrite the earlier one.
                            for (p in responseList) {
                                when (p.request_name) {
                                    "userCheckSimilarInMyShelfKey" -> {
                                        result1 = parseSimilarBooks(p.request_output_data)
                                    }
                                    "userGetConditionDiscountAmountKey" -> {
                                        result2 = parseConditionDiscount(p.request_output_data)
                                    }
                                    "searchBookIgnoreStoreKey" -> {
                                        result3 = parseSearchBooks(p.request_output_data)
                                    }
                                    "userCheckStampBenefitAmountByBookIdListKey" -> {
                                        result4 = parseStampBenefit(p.request_output_data)
                                    }
                                }
                            }

                            // Keeps only non-null ids, in list order: bookList ids [5, null, 7]
                            // give [5, 7]. When result1 is null or carries no success data, the
                            // chain yields null and ends as an empty list.
                            val SimilarBookIdList = result1?.success?.bookList?.asSequence()
                                    ?.filter { it.bookId != null }
                                    ?.map { it.bookId!! }
                                    ?.toList().orEmptyList()
                            // toList copies the book list, nulls included, into a new list.
                            val SimilarBookList = result1?.success?.bookList?.toList().orEmptyList()
                            // associateBy keeps the last entry per key, so two discounts with
                            // itemIdBenefit 3 leave only the second. Items whose id is null all
                            // land together under the fallback key -1.
                            val ConditionDiscountHashMap = result2?.success?.conditionDiscountList
                                    ?.associateBy { it.itemIdBenefit.orDefault(-1) } ?: emptyMap()
                            // Keyed the same way by book_id, with -1 as the fallback key, so
                            // duplicates and null ids collapse in the same manner.
                            val searchIgnoreStoreMap = result3?.success?.books
                                    ?.associateBy { it.book_id.orDefault(-1) } ?: emptyMap()
                            // stampAmount and maxPercentUse fall back through orDefault and
                            // orEmpty when the stamp request was not sent or its result failed.
                            val stampAmount = result4?.success?.stamp_amount.orDefault()
                            val MaxPercentUse = result4?.success?.stamp_max_percent_use.orEmpty()
                            // orEmptyList sits after a safe call, so with result4 null the whole
                            // chain is null and Success gets a null stampByBook rather than an
                            // empty list.
                            val StampByBook = result4?.success?.stamp_by_book?.orEmptyList()

                            // Success is returned even when every sub-result failed, in which case
                            // all collections are empty.
                            continuation.resume(
                                    Success(SimilarBookIdList, SimilarBookList, ConditionDiscountHashMap, searchIgnoreStoreMap, StampByBook, stampAmount, MaxPercentUse).asSuccess())
                        }
                    })

                }

            }

    /**
     * Maps a stamp benefit response. Null json gives ConnectionTimeOut, and a success status with
     * data gives that data. Success without data gives SuccessWithNoData, and any other status
     * gives Unknown with the server's code and description. A JsonParseException gives GsonError;
     * other exceptions are not caught here.
     */
    fun parseStampBenefit(json: JSONObject?): Result<UserCheckStampBenefitAmountByBookIdList.Failure, UserCheckStampBenefitAmountByBookIdList.Data> {
        var ret: Result<UserCheckStampBenefitAmountByBookIdList.Failure, UserCheckStampBenefitAmountByBookIdList.Data>? = null
        if (json != null) {
            ret = try {
                // The anonymous TypeToken subclass keeps the generic argument at run time, so the
                // parser can build a ResponseBody whose data is the stamp Data type.
                val responseBody = JsonCodec.parse<ResponseBody<UserCheckStampBenefitAmountByBookIdList.Data>>(json.toString(), object : TypeToken<ResponseBody<UserCheckStampBenefitAmountByBookIdList.Data>>() {}.type)
                if (responseBody.status.success) {
                    if (responseBody.data != null) responseBody.data?.asSuccess()
                            ?: UserCheckStampBenefitAmountByBookIdList.Failure.SuccessWithNoData.asFailure()
                    else UserCheckStampBenefitAmountByBookIdList.Failure.SuccessWithNoData.asFailure()
                } else UserCheckStampBenefitAmountByBookIdList.Failure.Unknown(responseBody.status.errorCode, responseBody.status.description).asFailure()
            } catch (e: JsonParseException) {
                UserCheckStampBenefitAmountByBookIdList.Failure.GsonError(PersonalizeAPI.getAPIName(), "userGetConditionDiscountAmount").asFailure()
            }
        }

        // ret stays null only when json was null.
        return ret ?: UserCheckStampBenefitAmountByBookIdList.Failure.ConnectionTimeOut.asFailure()
    }

    /**
     * Follows the same steps as parseStampBenefit for the search response, using the search type's
     * own Failure cases.
     */
    fun parseSearchBooks(json: JSONObject?): Result<UserSearchBooksIgnoreStore.Failure, UserSearchBooksIgnoreStore.Data> {
        var ret: Result<UserSearchBooksIgnoreStore.Failure, UserSearchBooksIgnoreStore.Data>? = null
        if (json != null) {
            ret = try {
                val responseBody = JsonCodec.parse<ResponseBody<UserSearchBooksIgnoreStore.Data>>(json.toString(), object : TypeToken<ResponseBody<UserSearchBooksIgnoreStore.Data>>() {}.type)
                if (responseBody.status.success) {
                    if (responseBody.data != null) responseBody.data?.asSuccess()
                            ?: UserSearchBooksIgnoreStore.Failure.SuccessWithNoData.asFailure()
                    else UserSearchBooksIgnoreStore.Failure.SuccessWithNoData.asFailure()
                } else UserSearchBooksIgnoreStore.Failure.Unknown(responseBody.status.errorCode, responseBody.status.description).asFailure()
            } catch (e: JsonParseException) {
                UserSearchBooksIgnoreStore.Failure.GsonError(StoreAPI.getAPIName(), "userSearchBooksIgnorStore").asFailure()
            }
        }

        return ret ?: UserSearchBooksIgnoreStore.Failure.ConnectionTimeOut.asFailure()
    }

    /**
     * The status flag is not read here; the outcome rests only on bookList. Null json, or a
     * missing or empty bookList, gives NoSimilarBook rather than ConnectionTimeOut.
     */
    fun parseSimilarBooks(json: JSONObject?): Result<CartBenefitFailure, UserCheckSimilarInMyShelfData> {
        return try {
            val responseBody = if (json != null && json.toString() != null) JsonCodec.parse<ResponseBody<UserCheckSimilarInMyShelfData>>(json.toString(), object : TypeToken<ResponseBody<UserCheckSimilarInMyShelfData>>() {}.type) else null
            // This check runs first, so a response whose data holds an empty bookList counts as
            // NoSimilarBook, not as a success.
            if (responseBody?.data?.bookList.isNullOrEmpty()) {
                CartBenefitFailure.NoSimilarBook.asFailure()
            } else if (responseBody?.data != null) {
                responseBody.data?.asSuccess()
                        ?: CartBenefitFailure.SuccessWithNoData.asFailure()
            } else CartBenefitFailure.SuccessWithNoData.asFailure()
        } catch (e: JsonParseException) {
            CartBenefitFailure.GsonError(PersonalizeAPI.getAPIName(), "userCheckSimilarInMyShelf").asFailure()
        }

    }

    /**
     * Mirrors parseSimilarBooks for condition discounts: a null json or a missing or empty
     * conditionDiscountList gives NoConditionDiscount.
     */
    fun parseConditionDiscount(json: JSONObject?): Result<CartBenefitFailure, UserGetConditionDiscountAmountData> {
        return try {
            val responseBody = if (json != null && json.toString() != null) JsonCodec.parse<ResponseBody<UserGetConditionDiscountAmountData>>(json.toString(), object : TypeToken<ResponseBody<UserGetConditionDiscountAmountData>>() {}.type) else null
            if (responseBody?.data?.conditionDiscountList.isNullOrEmpty()) {
                CartBenefitFailure.NoConditionDiscount.asFailure()
            } else if (responseBody?.data != null) {
                responseBody.data?.asSuccess()
                        ?: CartBenefitFailure.SuccessWithNoData.asFailure()
            } else CartBenefitFailure.SuccessWithNoData.asFailure()
        } catch (e: JsonParseException) {
            CartBenefitFailure.GsonError(PersonalizeAPI.getAPIName(), "userGetConditionDiscountAmount").asFailure()
        }
    }

    /**
     * Failure cases for execute and the two cart-specific parsers. The constructor arguments of
     * ServerError and GsonError are plain parameters, not properties. Callers can tell these cases
     * apart but cannot read the code, description, API or method back.
     */
    sealed class CartBenefitFailure {
        object Cancelled : CartBenefitFailure()
        object ConnectionTimeOut : CartBenefitFailure()
        class ServerError(errorCode: Int, description: String) : CartBenefitFailure()
        object NoSimilarBook : CartBenefitFailure()
        object SuccessWithNoData : CartBenefitFailure()
        object NoConditionDiscount : CartBenefitFailure()
        class GsonError(api: String, method: String) : CartBenefitFailure()
    }

    /**
     * Merged result of execute. Every collection defaults to empty, so a caller can read it
     * without null checks, except stampByBook, which may be null.
     */
    data class Success(
            var similarBookIdList: List<Int> = emptyList(),
            var similarBookList: List<SimilarBookListData> = emptyList(),
            var conditionDiscountHashMap: Map<Int, ConditionDiscountListData> = emptyMap(),
            var searchIgnoreStoreMap: Map<Int, UserSearchBooksIgnoreStore.Data.BookData> = emptyMap(),
            var stampByBook: List<UserCheckStampBenefitAmountByBookIdList.StampByBook>? = emptyList(),
            val stampAmount: Int = 0,
            val maxPercentUse: String? = null
    ) {

        /**
         * Declared in the body, so it is left out of equals, hashCode, toString and copy; a copied
         * Success starts with an empty selection.
         */
        var selectedBookIds: List<Int> = emptyList()

    }
}
