/*
 * Wraps two calls to the "MebPromotion" secure service. userCheckPromotion is a suspend function
 * that turns the callback-based callSecure into a Result, with a PromotionChecker.PromotionResult
 * on the failure side. userGetCachePromotion stays callback-based and forwards either the parsed
 * cache data or an error code and description to the caller's lambdas. Both decode the JSON body
 * with JsonCodec into ResponseBody, and a JsonParseException is turned into a failure rather than
 * left to escape.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.store.model.UserCheckPromotionAPIData
import com.belroto.meb.dataaccess.webservice.store.model.cache.CachePromotionOption
import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetCachePromotionData
import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetCachePromotionRequest
import com.dorvoza.lib.gsonx.JsonParseException
import unnamed.JsonCodec
import unnamed.PromotionChecker
import unnamed.SecureApiClient
import com.google.gson.reflect.TypeToken
import unnamed.ifTrue
import unnamed.orElse
import unnamed.requestJson
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object MebPromotionAPI: SecureApiClient() {

	/**
	 * This is the same name getAPIName returns, and it is used directly when building the
	 * parse-error status in userGetCachePromotion.
	 */
	const val API_NAME = "MebPromotion"
	override fun getAPIName(): String = API_NAME

	///////////////////////////////////////////// Check Promotion //////////////////////////////////////////////
	@JvmStatic
	suspend fun userCheckPromotion(bookIdList: List<Int>?): Result<PromotionChecker.PromotionResult, UserCheckPromotionAPIData.Data> {
		return suspendCoroutine { continuation ->
			val functionUserCheckPromotion = "userCheckPromotion"
			// A null book id list is sent as an empty list.
			val request = UserCheckPromotionAPIData.Request(bookIdList.orEmpty())
			callSecure(functionUserCheckPromotion, request,
				{ response ->
					try {
						val responseBody = JsonCodec.fromJson<ResponseBody<UserCheckPromotionAPIData.Data>>(
							response, object : TypeToken<ResponseBody<UserCheckPromotionAPIData.Data>>() {}.type)
						val responseData = responseBody.data
						continuation.resume(
							responseBody.status.success.ifTrue {
								// On a successful status, a missing or empty
								// promotion_list_by_book_id gives Expired. A null data object also
								// gives Expired, because the safe call yields null and
								// isNullOrEmpty treats null as empty.
								when {
									responseData?.promotion_list_by_book_id.isNullOrEmpty() -> PromotionChecker.PromotionResult.Expired.asFailure()
									responseData != null -> responseData.asSuccess()
									else -> PromotionChecker.PromotionResult.NotEligible.asFailure()
								}
							}.orElse {
								// An unsuccessful status keeps the server's error code and
								// description unchanged.
								PromotionChecker.PromotionResult.ErrorWithDescription(
									responseBody.status.errorCode,
									responseBody.status.description
								).asFailure()
							})
					} catch (e: JsonParseException) {
						// An unreadable body resumes with ApiFailure, which names this API and
						// function.
						continuation.resume(PromotionChecker.PromotionResult.ApiFailure(getAPIName(), functionUserCheckPromotion).asFailure())
					}
				},
				{ errorCode, description, _ ->
					continuation.resume(
						when (errorCode) {
							// Transport failures: both invalid book id codes map to Unavailable
							// and CannotCheckPromotion maps to Unknown. Any other code keeps its
							// code and description, and the throwable is ignored.
							PromotionChecker.PromotionErrorCode.InvalidBookId.errorCode,
							PromotionChecker.PromotionErrorCode.InvalidBookIdList.errorCode -> PromotionChecker.PromotionResult.Unavailable.asFailure()
							PromotionChecker.PromotionErrorCode.CannotCheckPromotion.errorCode -> PromotionChecker.PromotionResult.Unknown.asFailure()
							else -> PromotionChecker.PromotionResult.ErrorWithDescription(errorCode, description).asFailure()
						})
				}
			)
		}
	}

	/**
	 * Results reach the caller only through onSuccess or onFail. Several parameters go into
	 * request fields with different names: tags to change_to, bookId to first_sort_key, authorName
	 * to last_sort_key, promotionIdList to tag_id_list, bookIdList to show_cat_id_list and
	 * promotionListType to version.
	 */
	@JvmStatic
	fun userGetCachePromotion(
		pageCache: String,
		size: Int, page: Int,
		promotionGroupId: Int,
		bookIdList: List<String>?,
		tags: String?,
		promotionIdList: List<Int>?,
		bookId: String?,
		authorName: String?,
		promotionListType: String?,
		contentType: String,
		onFail: (errorCode: Int?, description: String, throwable: Throwable?) -> Unit,
		onSuccess: (promotionData: UserGetCachePromotionData) -> Unit
	) {
		// This function name is also passed into the parse-error status below.
		val function = "userGetCachePromotion2"

		// A group id of 0 sends no promotion group option
		val request = UserGetCachePromotionRequest(
			page_cache = pageCache,
			option = if (promotionGroupId == 0) null else CachePromotionOption(promotionGroupId),
			change_to = tags, first_sort_key = bookId, last_sort_key = authorName, tag_id_list = promotionIdList,
			show_cat_id_list = bookIdList, target_page_no = page, result_per_page = size,
			version = promotionListType, content_type = contentType
		)

		callSecure(function, request, object : OnSuccessCallback<String> {
			override fun onSuccess(jsonResponse: String) {
				try {
					val responseBody = JsonCodec.fromJson<ResponseBody<UserGetCachePromotionData>>(
						jsonResponse, object : TypeToken<ResponseBody<UserGetCachePromotionData>>() {}.type
					)
					val responseData = responseBody.data
					val responseStatus = responseBody.status

					// A successful status with null data still goes to onFail, using the status's
					// own code and description and no throwable.
					if (responseStatus.success && responseData != null) {
						onSuccess(responseData)
					} else {
						onFail(responseStatus.errorCode, responseStatus.description, null)
					}
				} catch (ex: JsonParseException) {
					// The parse-error status is built from the API name, the function and the
					// serialized request. The exception itself is passed on to onFail as the
					// throwable.
					val status = Status.getGsonExceptionStatus(API_NAME, function, requestJson(request), ex)
					onFail(status.errorCode, status.description, ex)
				}
			}
		}, object : OnFailureCallback {
			override fun onFailure(code: Int, failureDescription: String, throwable: Throwable?) {
				// Transport failures are forwarded unchanged, including the throwable.
				onFail(code, failureDescription, throwable)
			}
		})
	}

}
