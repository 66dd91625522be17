/*
 * Calls the userGetEpubChapter function of the Books service through SecureApiClient on the IO
 * dispatcher, and maps every outcome onto the UserGetEpubChapter Result types. A transport failure
 * becomes NetworkError, and a JSON parse failure becomes GsonError. A server error status becomes
 * a FailWithErrorCode, and a success without data becomes ConnectionTimeOut. Callers therefore
 * only have to handle Data or the sealed Fail tree.
 */
package com.belroto.meb.dataaccess.webservice.books

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.dorvoza.lib.gsonx.JsonParseException
import kotlinx.coroutines.withContext
import unnamed.CoroutineDispatchers
import unnamed.SecureApiClient
import unnamed.toJsonString
import unnamed.parse

object BooksAPI : SecureApiClient() {
    /**
     * getAPIName returns this name, and it is also passed to Status.getGsonExceptionStatus when
     * parsing fails.
     */
    private const val API_NAME = "Books"

    override fun getAPIName(): String = API_NAME

    suspend fun userGetEpubChapter(bookId: Int, alternativeType: String): Result<UserGetEpubChapter.Fail, UserGetEpubChapter.Data> = withContext(CoroutineDispatchers.io) {
        val functionName = "userGetEpubChapter"
        val request = UserGetEpubChapter.Request(book_id = bookId, alternative_type = alternativeType)
        val callResult = callSecureSuspend(functionName, request)
        if (callResult.isFailure) {
            UserGetEpubChapter.Fail.NetworkError.asFailure()
        } else {
            try {
                callResult.success!!.parse<ResponseBody<UserGetEpubChapter.Data>>().run {
                    // A success status that arrives with null data is mapped to ConnectionTimeOut,
                    // not to an error code.
                    if (status.success) data?.asSuccess() ?: UserGetEpubChapter.Fail.ConnectionTimeOut.asFailure()
                    else status.errorCode.let { errorCode ->
                        when (errorCode) {
                            UserGetEpubChapter.ErrorCode.InvalidInputBookId.code -> UserGetEpubChapter.Fail.FailWithErrorCode.InvalidInputBookId
                            UserGetEpubChapter.ErrorCode.NotFoundBook.code -> UserGetEpubChapter.Fail.FailWithErrorCode.NotFoundBook
                            UserGetEpubChapter.ErrorCode.NotEPub.code -> UserGetEpubChapter.Fail.FailWithErrorCode.NotEPub
                            UserGetEpubChapter.ErrorCode.NotFoundChapter.code -> UserGetEpubChapter.Fail.FailWithErrorCode.NotFoundChapter
                            else -> UserGetEpubChapter.Fail.FailWithErrorCode.UnKnown(status.errorCode, status.description)
                        }
                    }.asFailure()
                }
            } catch (ex: JsonParseException) {
                // Only JsonParseException is caught here. The request is serialized back to JSON
                // to build a status, and that status's description fills GsonError.
                Status.getGsonExceptionStatus(API_NAME, functionName, request.toJsonString(), ex).run {
                    UserGetEpubChapter.Fail.GsonError(description).asFailure()
                }
            }
        }

    }
}
