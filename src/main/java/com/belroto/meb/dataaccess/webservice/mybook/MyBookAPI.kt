/*
 * Wraps the MyBook endpoints of the secure web service, giving each call a callback form, and for
 * some calls a blocking or coroutine form. Each method builds a request model from the login token
 * and its arguments and sends it through APIConnector, or through the callSecure and
 * callSecureWithTimeout helpers, under API_NAME and an endpoint name. In the callback forms, the
 * JSON reply is parsed with GsonHelper and its status.success flag routes it to onSuccess or
 * onFail. A JsonParseException is turned into a Status by Status.getGsonExceptionStatus and passed
 * to onFail with the exception as root cause. The suspend forms suspend in suspendCoroutine until
 * a callback adapter resumes the continuation with a Result whose failure type comes first.
 */
package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.asynctask.webservice.APIConnector
import com.belroto.meb.asynctask.webservice.BaseRequestWithToken
import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.mybook.model.AddBookReviewData
import com.belroto.meb.dataaccess.webservice.mybook.model.AddBookReviewFailure
import com.belroto.meb.dataaccess.webservice.mybook.model.AddBookReviewRequest
import com.belroto.meb.dataaccess.webservice.mybook.model.BookDownloadStartMebRequest
import com.belroto.meb.dataaccess.webservice.mybook.model.BookDownloadStartMebResponse
import com.belroto.meb.dataaccess.webservice.mybook.model.BookStructDownloadMebRequest
import com.belroto.meb.dataaccess.webservice.mybook.model.ConfirmBooksDeletedBookData
import com.belroto.meb.dataaccess.webservice.mybook.model.ConfirmBooksDeletedData
import com.belroto.meb.dataaccess.webservice.mybook.model.ConfirmBooksDeletedRequest
import com.belroto.meb.dataaccess.webservice.mybook.model.GetBookReviewFailure
import com.belroto.meb.dataaccess.webservice.mybook.model.GetBookReviewItemData
import com.belroto.meb.dataaccess.webservice.mybook.model.GetBookReviewRequest
import com.belroto.meb.dataaccess.webservice.mybook.model.GetMySubscriptionIssueLeftData
import com.belroto.meb.dataaccess.webservice.mybook.model.GetMySubscriptionIssueLeftRequest
import com.belroto.meb.dataaccess.webservice.mybook.model.SyncMyBooksIncremental2
import com.belroto.meb.dataaccess.webservice.mybook.model.UserCheckSimilarInMyShelfData
import com.belroto.meb.dataaccess.webservice.mybook.model.UserCheckSimilarInMyShelfRequest
import com.belroto.meb.dataaccess.webservice.mybook.model.UserGetMultipleOptkeyBookData
import com.belroto.meb.dataaccess.webservice.mybook.model.UserGetMultipleOptkeyData
import com.belroto.meb.dataaccess.webservice.mybook.model.UserGetMultipleOptkeyRequest
import com.belroto.meb.dataaccess.webservice.mybook.model.UserGetMyBookID
import com.belroto.meb.dataaccess.webservice.mybook.model.UserMoveAllFreeBookFromMyCloudToArchive
import com.belroto.meb.dataaccess.webservice.mybook.model.UserMoveBookFromMyCloudToArchive
import com.belroto.meb.dataaccess.webservice.mybook.model.UserOpenBookData
import com.belroto.meb.dataaccess.webservice.mybook.model.UserOpenBookRequest
import com.belroto.meb.dataaccess.webservice.mybook.model.UserSearchMyCloud
import com.belroto.meb.dataaccess.webservice.mybook.model.UserSetCurrentReadingPageRequest
import com.belroto.meb.dataaccess.webservice.mybook.model.UserSetCurrentReadingPageResponse
import com.dorvoza.lib.gsonx.JsonParseException
import kotlin.coroutines.suspendCoroutine
import unnamed.TypeFilter
import unnamed.GsonHelper
import unnamed.ResourceHelper
import unnamed.SecureApiClient
import com.google.gson.reflect.TypeToken

/**
 * A singleton with no mutable state, so its methods can be called from any caller without setup;
 * getAPIName is an override of a SecureApiClient member.
 */
object MyBookAPI : SecureApiClient() {

    /**
     * Service name passed to every APIConnector call and to every parse-error Status built here,
     * so changing it retargets all endpoints at once.
     */
    const val API_NAME = "MyBook"

    /**
     * Gives the SecureApiClient side the same service name that the direct APIConnector calls in
     * this object pass explicitly.
     */
    override fun getAPIName(): String {
        return API_NAME
    }

    // BookDownloadStartMeb
    @JvmStatic
    fun callBookDownloadStartMeb(token: String, bookID: Int, timeoutMs: Int, onSuccess: (BookDownloadStartMebResponse) -> Unit, onFail: (errorCode: Int?, errorDesc: String, rootCause: Throwable?) -> Unit) {
        // Both the callback and blocking forms build this request from only the token and book id.
        val request = BookDownloadStartMebRequest(
            token,
            bookID
        )
        // Uses the callAPI overload that takes a boolean flag and a caller-chosen timeout; the
        // lambda after the timeout is the success handler.
        APIConnector.callAPI(
            APIConnector.MEB_SECURE_API_URL, API_NAME, "BookDownloadStartMeb",
            request, false, timeoutMs,
            { jsonResponse ->
                try {
                    // The anonymous TypeToken subclass keeps the full target type at runtime so
                    // Gson can build the exact response class.
                    val response: BookDownloadStartMebResponse =
                        GsonHelper.fromJson(jsonResponse, object : TypeToken<BookDownloadStartMebResponse>() {}.type)

                    val status = response.status
                    // On success the whole response, status included, goes to the caller rather
                    // than an unwrapped data field.
                    if (status.success) {
                        onSuccess.invoke(response)
                    } else {
                        // Error status
                        onFail.invoke(status.errorCode, status.description, null)
                    }
                } catch (jex: JsonParseException) {
                    // A malformed reply gets a status built from the service name, endpoint name
                    // and the request serialised to JSON; passing jex as root cause separates
                    // parse errors from server error statuses, which arrive with a null cause.
                    val status = Status.getGsonExceptionStatus(API_NAME, "BookDownloadStartMeb", ResourceHelper.toJson(request), jex)
                    onFail.invoke(status.errorCode, status.description, jex)
                }
            },
            OnFailureCallback(onFail))  // end call api
    } // END callBookDownloadStartMeb()

    /**
     * The blocking variant must not run on a thread that cannot wait, since callAPISync returns
     * only when the reply or timeout arrives.
     */
    @JvmStatic
    fun callBookDownloadStartMebSync(token: String, bookID: Int, timeoutMs: Int): BookDownloadStartMebResponse? {
        val request = BookDownloadStartMebRequest(token, bookID)
        val jsonResponse: String = APIConnector.callAPISync(APIConnector.MEB_SECURE_API_URL, API_NAME, "BookDownloadStartMeb",
                                        request, timeoutMs)
        // Returns null only when parsing fails; status.success is not checked here, so a parsed
        // error reply comes back as a non-null response the caller must inspect.
        return try {
            val response: BookDownloadStartMebResponse =
                GsonHelper.fromJson(jsonResponse, object : TypeToken<BookDownloadStartMebResponse>() {}.type)
            response
        } catch (e: JsonParseException) {
            null
        }
    } // END callBookDownloadStartMebSync()

    // ----------------------------------------------------------------------
    // bookStructDownload
    @JvmStatic
    fun callBookStructDownload(
        token: String,
        bookID: Int,
        onSuccess: (String) -> Unit,
        onFail: (errorCode: Int?, errorDesc: String, rootCause: Throwable?) -> Unit
    ) {
        // Built the same way as the BookDownloadStartMeb request, but sent as a different model to
        // a different endpoint.
        val request = BookStructDownloadMebRequest(
            token,
            bookID
        )
        // The reply string is handed to onSuccess unparsed and with no status check, so
        // interpreting it is left to the caller.
        APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL, API_NAME, "bookStructDownload",
            request, object : OnSuccessCallback<String> {
                override fun onSuccess(response: String) {
                    onSuccess.invoke(response)
                }
            }, OnFailureCallback(onFail))  // end call api
    } // End of bookStructDownload()

    // ----------------------------------------------------------------------
    // confirmBooksDeleted
    @JvmStatic
    fun confirmBooksDeleted(token: String, bookIdList: List<Int>, onFail: (errorCode: Int?, errorDesc: String, rootCause: Throwable?) -> Unit, onSuccess: (List<ConfirmBooksDeletedBookData>) -> Unit) {
        // Unlike callBookDownloadStartMeb, onFail comes before onSuccess in the parameter list, so
        // a Kotlin trailing lambda binds to onSuccess.
        val request = ConfirmBooksDeletedRequest(
            token,
            bookIdList
        )
        callSecure("confirmBooksDeleted",
            request,
            OnSuccessCallback<String> {
                try {
                    val response: ResponseBody<ConfirmBooksDeletedData> =
                        GsonHelper.fromJson(it, object : TypeToken<ResponseBody<ConfirmBooksDeletedData>>() {}.type)

                    val status = response.status
                    // Success needs both a true status and a data object; a reply whose data has a
                    // null books list still succeeds, with an empty list, for example status
                    // success with data {books: null} gives onSuccess(emptyList()).
                    if (status.success && response.data != null) {
                        onSuccess.invoke(response.data?.books ?: emptyList())
                    } else {
                        // Error status
                        onFail.invoke(status.errorCode, status.description, null)
                    }
                } catch (jex: JsonParseException) {
                    val status = Status.getGsonExceptionStatus(API_NAME, "confirmBooksDeleted", ResourceHelper.toJson(request), jex)
                    onFail.invoke(status.errorCode, status.description, jex)
                }
            },
            OnFailureCallback(onFail))
    } // End confirmBooksDeleted()

    // ----------------------------------------------------------------------
    // getMySubscriptionIssueLeft
    @JvmStatic
    fun getMySubscriptionIssueLeft(token: String, subscriptionID: Int, onFail: (errorCode: Int?, errorDesc: String, rootCause: Throwable?) -> Unit, onSuccess: (GetMySubscriptionIssueLeftData) -> Unit) {
        // Sent with the callAPI overload that takes no flag or timeout, so the connector's own
        // defaults apply.
        val request = GetMySubscriptionIssueLeftRequest(
            token,
            subscriptionID
        )

        APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL, API_NAME, "getMySubscriptionIssueLeft",
            request, OnSuccessCallback<String> {
                try {
                    val response: ResponseBody<GetMySubscriptionIssueLeftData> =
                        GsonHelper.fromJson(it, object : TypeToken<ResponseBody<GetMySubscriptionIssueLeftData>>() {}.type)

                    val status = response.status
                    if (status.success) {
                        // A successful status with no data is still reported through onFail,
                        // carrying that status's error code and description.
                        response.data?.let { data ->
                            onSuccess.invoke(data)
                        } ?: run {
                            // Error status
                            onFail.invoke(status.errorCode, status.description, null)
                        }
                    } else {
                        // Error status
                        onFail.invoke(status.errorCode, status.description, null)
                    }
                } catch (jex: JsonParseException) {
                    val status = Status.getGsonExceptionStatus(API_NAME, "getMySubscriptionIssueLeft", ResourceHelper.toJson(request), jex)
                    onFail.invoke(status.errorCode, status.description, jex)
                }
            }, OnFailureCallback(onFail))
    } // End getMySubscriptionIssueLeft

    // ----------------------------------------------------------------------
    // isMyBooksValid
    @JvmStatic
    fun isMyBooksValid(token: String, onFail: (errorCode: Int?, errorDesc: String, rootCause: Throwable?) -> Unit, onSuccess: (String) -> Unit) {
        // Needs only the token, so the base token request type is used instead of a dedicated
        // model.
        val request = BaseRequestWithToken(token)

        // Passes the raw reply string straight through; no status check or parsing happens in this
        // method.
        callSecure("isMyBooksValid", request, OnSuccessCallback(onSuccess), OnFailureCallback(onFail))
    }

    /**
     * Blocking counterpart with a fixed 6000 ms timeout; it returns the raw reply string, or null
     * when callAPISync yields nothing.
     */
    @JvmStatic
    fun isMyBooksValidSync(token: String): String? {
        val request = BaseRequestWithToken(token)
        return APIConnector.callAPISync(APIConnector.MEB_SECURE_API_URL, API_NAME, "isMyBooksValid",
                                    request, 6000 /* time out millisec */)
    } // end isMyBooksValidSync
    // ----------------------------------------------------------------------

    @JvmStatic
    fun userGetMultipleOptkey(token: String, bookIdList: List<Int>, onFail: (errorCode: Int?, errorDesc: String, rootCause: Throwable?) -> Unit, onSuccess: (List<UserGetMultipleOptkeyBookData>) -> Unit) {
        // Same request shape as confirmBooksDeleted, but the list in the reply is read from the
        // data's book field.
        val request = UserGetMultipleOptkeyRequest(
            token,
            bookIdList
        )
        callSecure("userGetMultipleOptkey", request, OnSuccessCallback<String> {
            try {
                val response: ResponseBody<UserGetMultipleOptkeyData> =
                    GsonHelper.fromJson(it, object : TypeToken<ResponseBody<UserGetMultipleOptkeyData>>() {}.type)

                val status = response.status
                // A null book list with a successful status becomes an empty list, so onSuccess
                // never receives null.
                if (status.success && response.data != null) {
                    onSuccess.invoke(response.data?.book ?: emptyList())
                } else {
                    onFail.invoke(
                        status.errorCode,
                        status.description,
                        null
                    )
                }
            } catch (jex: JsonParseException) {
                val status = Status.getGsonExceptionStatus(API_NAME, "userGetMultipleOptkey", ResourceHelper.toJson(request), jex)
                onFail.invoke(status.errorCode, status.description, jex)
            }
        } , OnFailureCallback(onFail))

    } //End userGetMultipleOptkey

    /**
     * timeoutMs defaults to 15000 ms; because it sits before the two lambdas, Kotlin callers that
     * skip it pass the lambdas by name or as a trailing lambda for onSuccess.
     */
    @JvmStatic
    fun userOpenBook(token: String,
                     bookId: Int,
                     timeoutMs: Int = 15000,
                     onFail: (errorCode: Int?, errorDesc: String, rootCause: Throwable?) -> Unit,
                     onSuccess: (UserOpenBookData) -> Unit) {
        // This request model takes the book id first and the token second, the reverse of the
        // other request models here, so positional arguments must keep this order.
        val request = UserOpenBookRequest(
            bookId,
            token
        )
        APIConnector.callAPI(
            APIConnector.MEB_SECURE_API_URL, API_NAME, "userOpenBook",
            request, false, timeoutMs,
            OnSuccessCallback { response ->
                try {
                    val parsed   =
                        GsonHelper.fromJson<ResponseBody<UserOpenBookData>>(
                            response,
                            object : TypeToken<ResponseBody<UserOpenBookData>>() {}.type
                        )

                    val status = parsed.status
                    if (status.success) {
                        // A successful status without data is reported as a failure with that
                        // status's code and description, as in getMySubscriptionIssueLeft.
                        if (parsed.data != null) {
                            onSuccess.invoke(parsed.data!!)
                        } else {
                            onFail.invoke(status.errorCode, status.description, null)
                        }
                    } else {
                        // Error status
                        onFail.invoke(status.errorCode, status.description, null)
                    }
                } catch (jex: JsonParseException) {
                    val status = Status.getGsonExceptionStatus(API_NAME, "userOpenBook", ResourceHelper.toJson(request), jex)
                    onFail.invoke(status.errorCode, status.description, jex)
                }
            },
            OnFailureCallback(onFail))
    } // End fun userOpenBook

    @JvmStatic
    fun userSetCurrentReadingPage(token: String, bookId: Int, currentReadingPage: Int, totalPage: Int, onSuccess: (UserSetCurrentReadingPageResponse) -> Unit, onFail: (errorCode: Int?, errorDesc: String, rootCause: Throwable?) ->  Unit) {
        // The page number and total are passed by parameter name to current_page_pdf and
        // total_page, which guards against swapping the two Int arguments.
        val request = UserSetCurrentReadingPageRequest(
            token,
            bookId,
            current_page_pdf = currentReadingPage,
            total_page = totalPage
        )

        // Endpoint names are sent exactly as written, so the capitalised name here must stay as it
        // is.
        APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL, API_NAME, "UserSetCurrentReadingPage",
            request,
            OnSuccessCallback<String> {
                try {
                    val response: UserSetCurrentReadingPageResponse =
                        GsonHelper.fromJson(
                            it,
                            object : TypeToken<UserSetCurrentReadingPageResponse>() {}.type
                        )

                    val status = response.status
                    if (status.success) {
                        onSuccess.invoke(response)
                    } else {
                        // Error status
                        onFail.invoke(status.errorCode, status.description, null)
                    }
                } catch (jex: JsonParseException) {
                    val status = Status.getGsonExceptionStatus(API_NAME, "UserSetCurrentReadingPage", ResourceHelper.toJson(request), jex)
                    onFail.invoke(status.errorCode, status.description, jex)
                }
            },
            OnFailureCallback(onFail))
    }

    // ----------------------------------------------------------------------
    // [[[[[[[ For Review  ]]]]]]]
    /**
     * Add a book review
     * @param bookID Int
     * @param score Int
     * @param message String
     * @param updateExisting Boolean, sent as 1 or 0.
     * @param onSuccess Function1<[@kotlin.ParameterName] AddBookReviewData, Unit>
     * @param onFail Function1<[@kotlin.ParameterName] AddBookReviewFailure, Unit>
     */
    fun addBookReview(token: String,
                      bookID: Int,
                      score: Int,
                      message: String,
                      updateExisting: Boolean,
                      onSuccess: (AddBookReviewData) -> Unit,
                      onFail: (AddBookReviewFailure) -> Unit) {
        // Failures here use the AddBookReviewFailure model, not the code, description and cause
        // triple of the older methods; without @JvmStatic, Java callers reach this through
        // MyBookAPI.INSTANCE.
        val request = AddBookReviewRequest(token, bookID,score, message, if (updateExisting) 1 else 0)
        callSecure("addBookReview", request, AddBookReviewSuccessCallback(onFail,onSuccess, "addBookReview", request), AddBookReviewFailureCallback(onFail))
    } //End fun addBookReview

    /**
     * The coroutine stays suspended until AddBookReviewSuccessResume or AddBookReviewFailureResume
     * resumes it; a continuation from suspendCoroutine may be resumed only once, and a second
     * resume throws IllegalStateException.
     */
    suspend fun addBookReviewSuspend(
        userLoginToken: String,
        bookID: Int,
        score: Int,
        message: String,
        updateExisting: Boolean
    ) = suspendCoroutine<Result<AddBookReviewFailure, AddBookReviewData>> { continuation ->
        addBookReview(
            token = userLoginToken,
            bookID = bookID,
            score = score,
            message = message,
            updateExisting = updateExisting,
            onSuccess = AddBookReviewSuccessResume(continuation),
            onFail = AddBookReviewFailureResume(continuation)
        )
    }

    /**
     * Unlike addBookReviewSuspend, this calls callSecure directly inside suspendCoroutine, and the
     * callback classes receive the continuation itself.
     */
    suspend fun getBookReviewSuspend(
        userLoginToken: String,
        bookId: Int, page: Int
    ) = suspendCoroutine<Result<GetBookReviewFailure, Pair<Int?, List<GetBookReviewItemData>>>> { continuation  ->
        val request = GetBookReviewRequest(
            userLoginToken,
            bookId,
            page
        )

        callSecure(
            "getBookReview",
            request,
            GetBookReviewSuccessCallback(continuation, "getBookReview", request),
            GetBookReviewFailureCallback(continuation)
        )
    } // End getBookReviewSuspend

    /**
     * isFullMetaData defaults to false, so default calls leave the cover image option out of the
     * request.
     */
    suspend fun syncMyBooksIncremental2(
        userLoginToken: String,
        shelfID: Int,
        bookType: List<TypeFilter>,
        lastSyncTime: Int,
        isFullMetaData: Boolean = false
    ) = suspendCoroutine<Result<SyncMyBooksIncremental2.Failure, SyncMyBooksIncremental2.Data>> { cont ->
        val frontPublicationBookOnly = 0
        val frontCoverImageConfig = 1
        // Each TypeFilter contributes only its data value to the request, in the order the filters
        // are given.
        val bookTypesPrefix = bookType
            .map { bt -> bt.data }
        // The cover image config is only sent when full meta data is requested
        val syncMyBooksIncrementalRequest = SyncMyBooksIncremental2.Request(
            userLoginToken,
            shelfID,
            lastSyncTime,
            bookTypesPrefix,
            frontPublicationBookOnly,
            frontCoverImageConfig.takeIf { isFullMetaData }
        )
        // Uses a 60000 ms timeout, longer than the 6000 and 15000 ms values used elsewhere here,
        // with the cover image option set to 1 only when isFullMetaData is true and null
        // otherwise.
        callSecureWithTimeout(
            "syncMyBooksIncremental2",
            syncMyBooksIncrementalRequest,
            60000,
            SyncMyBooksIncremental2SuccessCallback(cont, "syncMyBooksIncremental2"),
            SyncMyBooksIncremental2FailureCallback(cont)
        )
    }

    /**
     * Failure is reported as a plain String, and even a success may carry null data, so callers
     * must handle both.
     */
    suspend fun userCheckSimilarInMyShelf(userLoginToken: String, bookIdList: List<Int>) =
        suspendCoroutine<Result<String, UserCheckSimilarInMyShelfData?>> { cont ->
            val request = UserCheckSimilarInMyShelfRequest(
                userLoginToken,
                bookIdList
            )
            callSecure(
                "userCheckSimilarInMyShelf",
                request,
                UserCheckSimilarInMyShelfSuccessCallback(
                    cont,
                    "userCheckSimilarInMyShelf",
                    request
                ),
                UserCheckSimilarInMyShelfFailureCallback(cont)
            )
        }

    /**
     * Coroutine counterpart of userGetMultipleOptkey; its failure side is a String rather than the
     * error code, description and cause triple.
     */
    suspend fun userGetMultipleOptkeyAsync(
        userLoginToken: String,
        bookIdList: List<Int>)
    = suspendCoroutine<Result<String, List<UserGetMultipleOptkeyBookData>>> { cont ->
        val request = UserGetMultipleOptkeyRequest(
            userLoginToken,
            bookIdList
        )
        callSecure(
            "userGetMultipleOptkey",
            request,
            UserGetMultipleOptkeyAsyncSuccessCallback(cont, "userGetMultipleOptkey", request),
            UserGetMultipleOptkeyAsyncFailureCallback(cont)
        )
    }

    /**
     * Bridges the callback form to coroutines by wrapping the continuation in a callback that
     * resumes it with the Result it receives.
     */
    suspend fun userGetMyBookID(userLoginToken: String): Result<UserGetMyBookID.Fail, UserGetMyBookID.Data?>
    = suspendCoroutine {  cont ->
        userGetMyBookIDNotSuspend(userLoginToken, UserGetMyBookIDResultCallback(cont))
    }

    /**
     * Both the success and failure adapters get the same callback, so the caller receives exactly
     * one Result type whichever way the call ends.
     */
    fun userGetMyBookIDNotSuspend(token: String, callback: (Result<UserGetMyBookID.Fail, UserGetMyBookID.Data?>) -> Unit) {
        val req = UserGetMyBookID.Request(
            token
        )
        callSecure(
            "userGetMyBookID",
            req,
            UserGetMyBookIDNotSuspendSuccessCallback(callback, "userGetMyBookID", req),
            UserGetMyBookIDNotSuspendFailureCallback(callback)
        )
    }

    /**
     * The request carries only the token; no book list is sent, unlike
     * userMoveBookFromMyCloudToArchive.
     */
    suspend fun userMoveAllFreeBookFromMyCloudToArchive(userLoginToken: String)
    = suspendCoroutine<Result<UserMoveAllFreeBookFromMyCloudToArchive.Failure, UserMoveAllFreeBookFromMyCloudToArchive.Success>> { cont ->
        val request = UserMoveAllFreeBookFromMyCloudToArchive.Request(
            userLoginToken
        )
        callSecure(
            "userMoveAllFreeBookFromMyCloudToArchive",
            request,
            UserMoveAllFreeBookFromMyCloudToArchiveSuccessCallback(cont, "userMoveAllFreeBookFromMyCloudToArchive"),
            UserMoveAllFreeBookFromMyCloudToArchiveFailureCallback(cont)
        )
    }

    /**
     * Same pattern as the call above, but with the chosen book ids in the request; the failure
     * adapter's name lacks the User prefix the success adapter has.
     */
    suspend fun userMoveBookFromMyCloudToArchive(userLoginToken: String, bookIdList: List<Int>) = suspendCoroutine<Result<UserMoveBookFromMyCloudToArchive.Failure, UserMoveBookFromMyCloudToArchive.Success>> { cont ->
        val request = UserMoveBookFromMyCloudToArchive.Request(
            userLoginToken,
            bookIdList
        )

        callSecure(
            "userMoveBookFromMyCloudToArchive",
            request,
            UserMoveBookFromMyCloudToArchiveSuccessCallback(cont, "userMoveBookFromMyCloudToArchive"),
            MoveBookFromMyCloudToArchiveFailureCallback(cont)
        )
    }

    /**
     * isFullMetaData is an Int here, not a Boolean, and it is placed before speedMode in the
     * request although the parameters list it after, so the order below must be kept.
     */
    suspend fun userSearchMyCloud(userLoginToken: String,
                                  keyword: String,
                                  speedMode: Int,
                                  isFullMetaData: Int) = suspendCoroutine<Result<UserSearchMyCloud.Failure, UserSearchMyCloud.Data?>> { cont ->
        val request = UserSearchMyCloud.Request(
            userLoginToken,
            "all",
            keyword,
            isFullMetaData,
            speedMode
        )

        // Only the continuation and endpoint name are passed to the adapters, so a parse error
        // cannot report the request JSON the way the code-and-description methods above do.
        callSecure(
            "userSearchMyCloud",
            request,
            SearchMyCloudSuccessCallback(cont, "userSearchMyCloud"),
            SearchMyCloudFailureCallback(cont)
        )
    }

} // MyBookAPI
