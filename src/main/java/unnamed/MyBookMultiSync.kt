/*
 * Batches several account-sync API calls into one secure multi-request, suspends until its single
 * callback fires, and routes each returned output to a matching parser. requestMultipleSync reads
 * the user token and always adds the incremental book sync. It adds themes, reading-history
 * upload, collection sync and bundle-type search only when their conditions hold. Each entry
 * carries a request_name key, and onSuccess switches on that key, so outputs are matched by name
 * rather than by position. The parsers turn each JSON output into a Result stored in a
 * SyncResultHolder, whose fields stay null for calls that were not sent.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.asynctask.webservice.StatusOnlyResponse
import com.belroto.meb.dataaccess.webservice.bundle.model.ReadingHistoryData
import com.belroto.meb.dataaccess.webservice.bundle.model.UserAddActionHistoryRequest
import com.belroto.meb.dataaccess.webservice.bundle.model.UserSearchBundleType
import com.belroto.meb.dataaccess.webservice.collection.model.UserSyncMyCollectionsRequest
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.mybook.model.SyncMyBooksIncremental2
import com.belroto.meb.dataaccess.webservice.theme.model.UserGetMyThemesData
import com.belroto.meb.dataaccess.webservice.theme.model.UserGetMyThemesRequest
import com.belroto.meb.dataaccess.webservice.wrapper.WrapperAPI
import com.belroto.meb.dataaccess.webservice.wrapper.model.CallMultipleRequestInput
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Every dependency defaults to a ServiceLocator or CollectionManager singleton, so callers can
 * pass others in place of them.
 */
class MyBookMultiSync(
    private val myBookManager: BookStore = ServiceLocator.myBookManager,
    private val userManager: ReaderUserService = ServiceLocator.userManager,
    myCloudManager: MyCloudManager = ServiceLocator.myCloudManager,
    private val collectionManager: CollectionManager = CollectionManager.getInstance()
) {

    /**
     * One slot per sub-request; a slot stays null when its request was not added or no output with
     * its name came back. myBooksResult uses the book-sync Failure type instead of SyncError.
     */
    class SyncResultHolder(
        var myBooksResult: Result<SyncMyBooksIncremental2.Failure, SyncMyBooksIncremental2.Data>? = null,
        var themesResult: Result<SyncError, UserGetMyThemesData>? = null,
        var actionHistoryResult: Result<SyncError, Boolean>? = null,
        var collectionsResult: Result<SyncError, String>? = null,
        var searchBundleResult: Result<SyncError, UserSearchBundleType.Data>? = null
    )


    /**
     * Failure kinds returned by the parsers and by the batch call itself; ServerError carries the
     * server's status code and description.
     */
    sealed class SyncError {
        class ServerError(val errorCode: Int, val description: String) : SyncError()
        object NotLoggedIn : SyncError()
        object NoResponse : SyncError()
        class ParseFailure(api: String, method: String) : SyncError()
    }

    /**
     * Wraps a Status as a ServerError failure; the free type T lets it fit any parser's success
     * type.
     */
    private fun <T> Status.toFailure(): Result<SyncError, T> =
        SyncError.ServerError(errorCode, description).asFailure()

    /**
     * pageIndex and pageSize feed the book sync's page_no and version fields. isTableTop set to
     * true drops the themes request, and fromBundle set to true drops the bundle-type search. A
     * success here only means the batch call succeeded, so each holder field must still be checked
     * on its own.
     */
    suspend fun requestMultipleSync(
        pageIndex: Int = 1,
        pageSize: Int,
        isTableTop: Boolean,
        pendingBookList: MutableList<ReadingRecord>,
        fromBundle: Boolean = true,
    ): Result<SyncError, SyncResultHolder> =
        suspendCoroutine {
            GlobalState.logDebug("MultipleRequestSyncMyBook called")

            // Without a token the lambda resumes with NotLoggedIn and returns before any request
            // is built, so nothing is sent.
            val userToken = userManager.getUserToken() ?: return@suspendCoroutine it.resume(SyncError.NotLoggedIn.asFailure())

            val paramList = ArrayList<CallMultipleRequestInput>()

            /* User Get My Themes */
            if (AppConfig.isNoEinkCub && isTableTop.not()) {
                paramList.add(
                    CallMultipleRequestInput(
                        request_name = "userGetMyThemesKey",
                        request_input_api = "Theme",
                        request_input_method = "userGetMyThemes",
                        request_input_data = UserGetMyThemesRequest(
                            token = userToken,
                            theme_level = 2
                        )
                    )
                )
            }

            /* Sync My Books */
            run {
                // The book sync asks for both book and audio content types.
                val arr = listOf(TypeFilter.BOOK.data, TypeFilter.AUDIO.data)
                val themeId = false.ifTrue(1).orDefault(0)
                // subthemeId becomes show_bundle_type_support: 1 when AppConfig.isBuffetStore,
                // otherwise null.
                val subthemeId = if (AppConfig.isBuffetStore) 1 else null

                val request = SyncMyBooksIncremental2.Request(
                    token = userToken,
                    version = pageSize,
                    page_no = pageIndex,
                    content_type_list = arr,
                    show_books_in_cloud = themeId,
                    show_bundle_type_support = subthemeId
                )

                // Added unconditionally, so a batch that gets past the token check is never empty.
                paramList.add(
                    CallMultipleRequestInput(
                        request_name = "syncMyBooksKey",
                        request_input_api = "MyBook",
                        request_input_method = "syncMyBooksIncremental2",
                        request_input_data = request
                    )
                )
            }

            /* User Add Action History */
            if (pendingBookList.isNotEmpty()) {
                val bookHistoryList = ArrayList<ReadingHistoryData>()
                // Book ids are concatenated with no separator, in list order, inside the same loop
                // that builds history_book_list, so the signature and the list share one order.
                var bookIdText = StringBuilder()

                for (item in pendingBookList) {
                    bookIdText = bookIdText.append(item.bookId)
                    // Every pending record is reported with action_type "open" and its readingDate
                    // as action_date.
                    bookHistoryList.add(
                        ReadingHistoryData(
                            book_id = item.bookId,
                            action_date = item.readingDate,
                            action_type = "open"
                        )
                    )
                }

                // secure_key is the MD5 hex of the token, then the concatenated ids, then the
                // constant suffix; changing the order or the ids changes the key.
                val toEncrypt = userToken + bookIdText + "YOUR_SIGNATURE_SALT"
                val signs = GlobalState.md5Hex(toEncrypt)
                paramList.add(
                    CallMultipleRequestInput(
                        request_name = "userAddActionHistoryKey",
                        request_input_api = "Bundle",
                        request_input_method = "userAddActionHistory",
                        request_input_data = UserAddActionHistoryRequest(
                            token = userToken, secure_key = signs,
                            history_book_list = bookHistoryList
                        ),
                    )
                )
            }


            /* User Sync My Collections */
            if (collectionManager.hasPendingSync()) {
                // prepareSync runs before the version is read, and both happen while the batch is
                // being built, before any answer arrives.
                collectionManager.prepareSync()
                val svr = collectionManager.getSyncVersion()
                paramList.add(
                    CallMultipleRequestInput(
                        request_name = "userSyncMyCollectionsKey",
                        request_input_api = "Collection",
                        request_input_method = "userSyncMyCollections2",
                        request_input_data = UserSyncMyCollectionsRequest(
                            token = userToken,
                            version = svr.toIntOrNull() ?: 0
                        ),
                    )
                )
            }

            /* User Search Bundle Type (not requested when called from the bundle flow) */
            if (FeatureFlags.isNipOrCub && fromBundle.not()) {
                paramList.add(
                    CallMultipleRequestInput(
                        request_name = "userSearchBundleTypeKey",
                        request_input_api = "Bundle",
                        request_input_method = "userSearchBundleType",
                        request_input_data = UserSearchBundleType.Request(
                            token = userToken,
                            is_show_in_store = "all"
                        )
                    )
                )
            }


            // secure = true asks the wrapper for the secured call. onFail maps any whole-batch
            // failure to ServerError and ignores its third argument.
            WrapperAPI.callMultipleRequest(
                requestList = paramList,
                secure = true,
                onFail = { errorCode, errDesc, _ ->
                    GlobalState.logDebug("MultipleRequestSyncMyBook onFail")
                    it.resume(SyncError.ServerError(errorCode, errDesc).asFailure())
                },
                onSuccess = { listData ->
                    GlobalState.logDebug("MultipleRequestSyncMyBook onSuccess")
                    val holder = SyncResultHolder()
                    for (item in listData) {
                        // Names that match no branch are ignored. If a name appears twice, the
                        // later output overwrites the earlier one.
                        when (item.request_name) {
                            "userGetMyThemesKey" ->
                                holder.themesResult = parseThemesOutput(item.request_output_data)

                            "syncMyBooksKey" ->
                                holder.myBooksResult = parseSyncMyBooksOutput(item.request_output_data)

                            "userAddActionHistoryKey" ->
                                holder.actionHistoryResult = parseActionHistoryOutput(item.request_output_data)

                            "userSyncMyCollectionsKey" ->
                                holder.collectionsResult = parseRawOutput(item.request_output_data)

                            "userSearchBundleTypeKey" ->
                                holder.searchBundleResult = parseSearchBundleOutput(item.request_output_data)
                        }
                    }
                    it.resume(holder.asSuccess())
                }
            )
        }


    /* ================================================================
     *  Parsers
     * ================================================================ */

    private fun parseSyncMyBooksOutput(obj: JSONObject?): Result<SyncMyBooksIncremental2.Failure, SyncMyBooksIncremental2.Data> {
        // Decision table: no status gives ConnectionTimeOut. A success status with data gives the
        // data. A success status without data also gives ConnectionTimeOut, because the outer
        // condition is false. A failing status with errorCode 51 gives InvalidToken, and any other
        // failing code gives Unknown(code, description). A null obj makes body null and so gives
        // ConnectionTimeOut.
        return try {
            val text = obj?.toString()
            val body = text?.let { json ->
                GsonHelper.fromJson<ResponseBody<SyncMyBooksIncremental2.Data>>(
                    json, object : TypeToken<ResponseBody<SyncMyBooksIncremental2.Data>>() {}.type
                )
            }
            val status = body?.status
            val data = body?.data

            if (status != null && (data != null || !status.success)) {
                if (status.success && data != null) {
                    data.asSuccess()
                } else {
                    if (status.errorCode == 51) {
                        SyncMyBooksIncremental2.Failure.InvalidToken.asFailure()
                    } else {
                        SyncMyBooksIncremental2.Failure.Unknown(
                            status.errorCode,
                            status.description
                        ).asFailure()
                    }
                }
            } else {
                SyncMyBooksIncremental2.Failure.ConnectionTimeOut.asFailure()
            }
        } catch (e: com.dorvoza.lib.gsonx.JsonParseException) {
            SyncMyBooksIncremental2.Failure.GsonError(api = "MyBook", method = "syncMyBooksIncremental2\n")
                .asFailure()
        }
    }

    /**
     * A null obj gives NoResponse; a success status gives true; a failing status becomes a
     * ServerError carrying its code and description.
     */
    private fun parseActionHistoryOutput(obj: JSONObject?): Result<SyncError, Boolean> {
        return try {
            val text = obj?.toString()
            val body = text?.let { json ->
                GsonHelper.fromJson<StatusOnlyResponse>(
                    json, object : TypeToken<StatusOnlyResponse>() {}.type
                )
            }

            if (body != null) {
                if (body.status.success) {
                    true.asSuccess()
                } else {
                    body.status.toFailure()
                }
            } else {
                SyncError.NoResponse.asFailure()
            }
        } catch (e: com.dorvoza.lib.gsonx.JsonParseException) {
            SyncError.ParseFailure(api = "Bundle", method = "userAddActionHistory").asFailure()
        }
    }

    /**
     * Only data is checked and status is ignored, so an output with data succeeds even under a
     * failing status, and missing data gives NoResponse.
     */
    private fun parseThemesOutput(obj: JSONObject?): Result<SyncError, UserGetMyThemesData> {
        return try {
            val text = obj?.toString()
            val body = text?.let { json ->
                GsonHelper.fromJson<ResponseBody<UserGetMyThemesData>>(
                    json, object : TypeToken<ResponseBody<UserGetMyThemesData>>() {}.type
                )
            }
            val data = body?.data

            if (data != null) {
                data.asSuccess()
            } else {
                SyncError.NoResponse.asFailure()
            }
        } catch (e: com.dorvoza.lib.gsonx.JsonParseException) {
            SyncError.ParseFailure(api = "Theme", method = "userGetMyThemes").asFailure()
        }
    }

    /**
     * No status gives NoResponse. A success status with data gives the data. A failing status, or
     * a success status whose data is null, becomes a ServerError from that status, unlike the
     * book-sync parser's ConnectionTimeOut.
     */
    private fun parseSearchBundleOutput(obj: JSONObject?): Result<SyncError, UserSearchBundleType.Data> {
        return try {
            val text = obj?.toString()
            val body = text?.let { json ->
                GsonHelper.fromJson<ResponseBody<UserSearchBundleType.Data>>(
                    json, object : TypeToken<ResponseBody<UserSearchBundleType.Data>>() {}.type
                )
            }
            val status = body?.status
            val data = body?.data

            if (status == null) {
                SyncError.NoResponse.asFailure()
            } else if (status.success && data != null) {
                data.asSuccess()
            } else {
                status.toFailure()
            }
        } catch (e: com.dorvoza.lib.gsonx.JsonParseException) {
            SyncError.ParseFailure(api = "Bundle", method = "userSearchBundleType").asFailure()
        }
    }

    /**
     * No parsing and no exception handling: the output's toString text is returned, and a null obj
     * gives NoResponse.
     */
    private fun parseRawOutput(obj: JSONObject?): Result<SyncError.NoResponse, String> {
        val text = obj?.toString()
        return if (text != null) {
            text.asSuccess()
        } else {
            SyncError.NoResponse.asFailure()
        }
    }
}
