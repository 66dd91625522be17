/*
 * Fetches a page of picked comments through APIConnector.callAPI at a fixed endpoint rather than
 * through a SecureApiClient. The book id becomes a prefixed code, the JSON result is parsed into a
 * generic ResponseBody, and each outcome goes to onSuccess or onFail.
 */
package com.belroto.meb.dataaccess.webservice.comment

import com.belroto.meb.asynctask.webservice.APIConnector
import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.comment.model.UserSearchPickedCommentData
import com.belroto.meb.dataaccess.webservice.comment.model.UserSearchPickedCommentRequest
import com.dorvoza.lib.gsonx.JsonParseException
import java.lang.reflect.Type
import unnamed.GsonHelper
import unnamed.JsonUtil
import com.google.gson.reflect.TypeToken

object CommentAPI {
	private const val API_NAME = "Comment"

	@JvmStatic
	fun userSearchPickedComment(
		token: String?,
		type: String,
		bookId: Int?,
		page: Int,
		pageSize: Int,
		onFail: (Int?, String, Throwable?) -> Unit,
		onSuccess: (UserSearchPickedCommentData) -> Unit
	) {
		// Request
		val bookCode = if( bookId == null ) null else "ebook_$bookId"
		// A null bookId sends a null book code; otherwise, for example, 42 becomes "ebook_42".
		val request = UserSearchPickedCommentRequest(
			token, type, bookCode, page_no = page, result_per_page = pageSize)
		// API, Callback
		val funcName = "userSearchPickedComment"
		APIConnector.callAPI("https://review.service.example/api/title/private/released/index.php", API_NAME, funcName, request,
			OnSuccessCallback { result ->
				try {
					val dataType: Type = object : TypeToken<ResponseBody<UserSearchPickedCommentData?>>() {}.type
					val response = GsonHelper.fromJson<ResponseBody<UserSearchPickedCommentData?>>(result, dataType)
					val status: Status = response.status
					// A success status with null data is still reported through onFail using the
					// status errorCode.
					if (status.success && response.data != null) {
						onSuccess(response.data!!)
					} else {
						onFail(status.errorCode, status.description, null)
					}
				} catch (e: JsonParseException) {
					// Parse failures are mapped to a status built from the request JSON, while
					// network failures reach the caller's onFail directly, since it is passed as
					// the failure callback.
					val gsonErrorResult = Status.getGsonExceptionStatus(
						API_NAME, funcName, JsonUtil.toJson(request), e)
					onFail(gsonErrorResult.errorCode, gsonErrorResult.description, e)
				}
			}, onFail)
	}
}
