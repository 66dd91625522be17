/*
 * Talks to the server's Comment API. It loads the signed-in reader's own comments page by page,
 * fetches a single comment, a comment's replies or a page of a book's comments, and sends hide,
 * unhide and like actions. It also builds the menu entries for a comment. Each call builds a
 * request holding the reader's token, posts it through APIConnector to the secure URL and parses
 * the JSON body into a ResponseBody before reporting to the caller's callback. A body that cannot
 * be parsed becomes a failure status through Status.getGsonExceptionStatus. The only instance
 * state is the injected user service, and every other call lives in the companion.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.belroto.meb.R
import com.belroto.meb.asynctask.webservice.APIConnector
import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.asynctask.webservice.IGenericCallback
import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.comment.model.ReplyCommentData
import com.belroto.meb.dataaccess.webservice.review.request.UserGetUserCommentRequest
import com.belroto.meb.dataaccess.webservice.review.response.UserGetUserCommentLoadMoreKeyData
import com.belroto.meb.dataaccess.webservice.review.response.UserGetUserCommentResponseData
import com.dorvoza.lib.gsonx.JsonParseException
import java.lang.reflect.Type

/**
 * Loads the reader's own comments through the injected user service, while the companion's calls
 * read the token through ServiceLocator instead.
 */
class CommentRepository(
    val userManager: ReaderUserService,
) : UserCommentLoader {

    /**
     * Asks for at most 30 of the reader's comments per call. A null loadMoreKey asks for the first
     * page and also builds the list of owned books still to review, while a key from an earlier
     * page's pagination asks for the next page. The last argument of onFailed is true only when
     * there is no token, so the caller can tell that case apart from server and parse errors.
     */
    override fun loadUserComments(
        title_edition_type: String,
        loadMoreKey: UserGetUserCommentLoadMoreKeyData?,
        sortOption: CommentSortOption,
        onSuccess: (MyReviewBookInfo, String) -> Unit,
        onFailed: (Int?, String, Boolean) -> Unit,
    ) {
        // A missing current user is refreshed before the token is read on the next line.
        if (GlobalState.getCurrentUser() == null) {
            GlobalState.refreshUser(GlobalState.getAppContext())
        }
        val userToken = userManager.getUserToken()
        // A null or empty token skips the request entirely and reports code 0, empty text and
        // true.
        if (userToken != null && userToken.isNotEmpty()) {
            val sortOrder = sortOption.value
            // 30 is the page size, and pageCountOf divides by the same number, so the two must
            // change together.
            val commentRequest = UserGetUserCommentRequest(
                userToken,
                title_edition_type,
                30,
                loadMoreKey,
                sortOrder
            )
            APIConnector.callAPI(
                APIConnector.MEB_SECURE_API_URL,
                "Comment",
                "userGetUserComment",
                commentRequest,
                OnSuccessCallback<String> { result: String ->
                    try {
                        // The TypeToken keeps the generic type so that the parser can build the
                        // nested response data.
                        val type: Type =
                            object : TypeToken<ResponseBody<UserGetUserCommentResponseData?>?>() {}.type
                        val response = fromJson<ResponseBody<UserGetUserCommentResponseData>>(result, type)
                        val status = response!!.getStatus()
                        val responseBody = response.data
                        // A successful status with no data does not count as success here: it
                        // falls through to the code-8 check and then to onFailed.
                        if (status!!.success && responseBody != null) {
                            val commentItemList = ArrayList<ReviewItem>()
                            val pagination = Pagination()
                            pagination.totalItems = responseBody.count
                            pagination.currentItems = responseBody.comment_list.size
                            // Pages are counted over the whole total rather than this page, so a
                            // count of 61 gives 3 pages of 30.
                            pagination.totalPages = pageCountOf(responseBody.count)
                            pagination.loadMoreKey = responseBody.load_more_key
                            // Each server comment is copied field by field. The integer flags
                            // become booleans by comparing with 1, so any other value reads as
                            // false.
                            for (commentItem in responseBody.comment_list) {
                                commentItemList.add(
                                    ReviewItem(
                                        titleGuid = commentItem.title_guid,
                                        titleEditionGuid = commentItem.title_edition_guid,
                                        chapterGuid = commentItem.chapter_guid,
                                        titleCommentOrder = commentItem.title_comment_order,
                                        readawriteCommentOrder = commentItem.readawrite_comment_order,
                                        mebCommentOrder = commentItem.meb_comment_order,
                                        externalCommentOrder = commentItem.external_comment_order,
                                        chapterCommentOrder = commentItem.chapter_comment_order,
                                        commentMessage = commentItem.comment_message,
                                        createMicroTimeFloat = commentItem.create_micro_time_float,
                                        editMicroTimeFloat = commentItem.edit_micro_time_float,
                                        displayName = commentItem.display_name,
                                        userRating = commentItem.user_rating,
                                        thumbsUp = commentItem.thumbs_up,
                                        thumbsDown = commentItem.thumbs_down,
                                        isRatingOnly = commentItem.is_rating_only == 1,
                                        ipAddress = commentItem.ip_address,
                                        commentEdition = commentItem.comment_edition,
                                        deleteReason = commentItem.delete_reason,
                                        deleted = commentItem.deleted,
                                        userIdCommenter = commentItem.user_id_commenter,
                                        userIdOwner = commentItem.user_id_owner,
                                        actionType = commentItem.action_type,
                                        actorType = commentItem.actor_type,
                                        commentKey = commentItem.comment_key,
                                        replyCommentCount = commentItem.reply_comment_count,
                                        titleEditionType = commentItem.title_edition_type,
                                        titleEditionTypeName = commentItem.title_edition_type_name,
                                        userVoteType = commentItem.user_vote_type,
                                        isCommentHidden = commentItem.is_comment_hidden == 1,
                                        chapterTitle = commentItem.chapter_title,
                                        chapterSubtitle = commentItem.chapter_subtitle,
                                        isStickerOnly = commentItem.is_sticker_only == 1,
                                        titleName = commentItem.title_name,
                                        titleThumbnailPath = commentItem.title_thumbnail_path,
                                        bookThumbnailPath = commentItem.book_thumbnail_path,
                                    )
                                )
                            }
                            val commentInfo = ReviewInfo(
                                count = responseBody.comment_list.size,
                                comment_list = commentItemList,
                                pagination = pagination
                            )
                            // A later page only adds comments, so it skips building the owned-book
                            // suggestions.
                            if (loadMoreKey != null) {
                                val reviewBookInfo = MyReviewBookInfo(emptyList(), commentInfo)
                                onSuccess.invoke(reviewBookInfo, "userGetUserComment")
                            } else {
                                val myReviewBookInfo = MyReviewBookInfo(emptyList(), commentInfo)
                                // Ids of books already reviewed, read from each item's ebookId;
                                // only the comments on this first page are collected.
                                val bookIdList = ArrayList<Int>()
                                myReviewBookInfo.allReviewInfo.comment_list.map {
                                    bookIdList.add(it.ebookId.toInt())
                                }
                                // Suggest owned books that have not been reviewed yet
                                myReviewBookInfo.shouldReviewBookList = (ServiceLocator.getMyBookManager().getBooks().toList().filterNot { it.isSample || it.subsId > 0 || userManager.isBookDownloaded(it.bookId) || (it.seriesId > 0 && userManager.isFeatureEnabled(it.seriesId)) || bookIdList.contains(it.bookId) }.sortedByDescending { it.buyDate })
                                onSuccess.invoke(
                                    myReviewBookInfo,
                                    "userGetUserComment"
                                )
                            }
                        } else if (status.errorCode == 8 && loadMoreKey == null) {
                            val commentInfo = ReviewInfo(
                                count = 0,
                                comment_list = arrayListOf(),
                                pagination = Pagination(error = CommentErrorType.NOT_FOUND_COMMENT)
                            )
                            val myReviewBookInfo = MyReviewBookInfo(
                                emptyList(),
                                commentInfo
                            )
                            myReviewBookInfo.shouldReviewBookList = (ServiceLocator.getMyBookManager().getBooks().filterNot { it.isSample || it.subsId > 0 || userManager.isBookDownloaded(it.bookId) || it.seriesId > 0 && userManager.isFeatureEnabled(it.seriesId) }
                                .sortedByDescending { it.buyDate })
                            onSuccess.invoke(myReviewBookInfo, "userGetUserComment")

                        } else {
                            // Logs the code, description and data before failing; the last
                            // argument is false because a token was present.
                            GlobalState.logStart("error code = " + status.errorCode + " status = " + status.description + " data = " + responseBody)
                            onFailed.invoke(status.errorCode, status.description ?: "Unknown error", false)
                        }
                    } catch (e: JsonParseException) {
                        // The parse failure is mapped to a status that carries the API, the
                        // function and the request text, and it is reported as a server-side
                        // failure.
                        val status = Status.getGsonExceptionStatus("Comment", "userGetUserComment", commentRequest.toRequestString(), e)
                        onFailed.invoke(status.errorCode, status.description, false)
                    }
                },
                OnFailureCallback { errorCode: Int, description: String, throwable: Throwable? ->
                    onFailed.invoke(
                        errorCode,
                        description,
                        false
                    )
                },
            )
        } else {
            onFailed.invoke(0, "", true)
        }
    }

    /**
     * Rounds up division by the page size of 30, so 60 gives 2, 61 gives 3 and 0 gives 0.
     */
    private fun pageCountOf(size: Int): Int {
        var pageSize = size / 30
        if (size % 30 > 0) {
            pageSize++
        }

        return pageSize
    }

    companion object {
        /**
         * Every call in this class goes to this API, and the function name passed alongside it
         * picks the action.
         */
        private const val API_NAME = "Comment"

        private class CommentRequest(val token: String?, val book_id: Int, val comment_order: Int) : BaseRequest()

        private class RepliesRequest(val token: String?, val comment_key: String, val book_id: Int) : BaseRequest()

        private class CommentKeyRequest(val token: String?, val comment_key: String) : BaseRequest()

        /**
         * The data of userGetComment and userGetTitleComment; both the list and its entries may be
         * null.
         */
        private class CommentListData(val count: Int, val comment_list: List<Comment?>?)

        /**
         * The data of userGetReplyComment; loadReplies reads a missing list as empty.
         */
        private class ReplyListData(val reply_comment_list: List<ReplyCommentData>?)

        /**
         * Read afresh on every call and possibly null; nothing here checks it before sending.
         */
        private fun token(): String? = ServiceLocator.readerUserService.getUserToken()

        /**
         * The actions of a comment's menu: anyone may reply, its writer may edit it when the server
         * allows (editable), and a comment of someone else may be hidden.
         */
        @JvmStatic
        fun buildMenuItems(editable: Boolean, role: CommentRole): List<ListDialogItem> {
            val resources = GlobalVariables.getGlobalContext().resources
            /**
             * Every entry uses the dialog theme of the current app theme.
             */
            val theme = ServiceLocator.themeManager.getCurrentAppTheme().baseTheme.getDialogThemeResId()
            val items = ArrayList<ListDialogItem>()
            /**
             * Entries keep the order reply, edit, hide. For example, editable true with role OWNER
             * gives reply and edit, and editable false with any other role gives reply and hide.
             */
            items.add(ListDialogItem(resources.getString(R.string.reply_comment), null, theme))
            if (editable) {
                items.add(ListDialogItem(resources.getString(R.string.edit_comment), null, theme))
            }
            if (role != CommentRole.OWNER) {
                items.add(ListDialogItem(resources.getString(R.string.hide_comment), null, theme))
            }
            return items
        }

        /**
         * One comment of a book, by its order among the book's comments, with its replies; the
         * callback gets the list the server sends (the comment first), the total count and the
         * order asked for. Status 22: no such comment.
         */
        @JvmStatic
        fun fetchComment(bookId: Int, commentOrder: Int, callback: CommentLoadCallback) {
            val request = CommentRequest(token(), bookId, commentOrder)
            APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL, API_NAME, "userGetComment", request,
                OnSuccessCallback<String> { result ->
                    try {
                        val type: Type = object : TypeToken<ResponseBody<CommentListData?>?>() {}.type
                        val response = fromJson<ResponseBody<CommentListData>>(result, type)
                        val status = response?.getStatus()
                        val data = response?.data
                        // Success needs a status, a success flag and data together; without a
                        // status the failure code is -1.
                        if (status != null && status.success && data != null) {
                            // The list is passed on unfiltered, so it may be null or hold null
                            // entries, and the requested order comes back so the caller can match
                            // the answer to its request.
                            callback.onLoaded(data.comment_list, data.count, commentOrder)
                        } else {
                            callback.onFailure(status?.errorCode ?: -1, status?.description, null)
                        }
                    } catch (e: JsonParseException) {
                        val status = Status.getGsonExceptionStatus(API_NAME, "userGetComment", request.toRequestString(), e)
                        callback.onFailure(status.errorCode, status.description, e)
                    }
                },
                OnFailureCallback { errorCode: Int, description: String, throwable: Throwable? ->
                    callback.onFailure(errorCode, description, throwable)
                })
        }

        /** The replies to the comment with [commentKey] of the book, oldest first. */
        @JvmStatic
        fun loadReplies(bookId: Int, commentKey: String, callback: IGenericCallback<List<ReplyCommentData>>) {
            val request = RepliesRequest(token(), commentKey, bookId)
            APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL, API_NAME, "userGetReplyComment", request,
                OnSuccessCallback<String> { result ->
                    try {
                        val type: Type = object : TypeToken<ResponseBody<ReplyListData?>?>() {}.type
                        val response = fromJson<ResponseBody<ReplyListData>>(result, type)
                        val status = response?.getStatus()
                        // Success does not need data, because a missing list becomes an empty one.
                        if (status != null && status.success) {
                            callback.onSuccess(response.data?.reply_comment_list.orEmpty())
                        } else {
                            // A body without a status is reported as -1 with empty text.
                            callback.onFailure(status?.errorCode ?: -1, status?.description ?: "", null)
                        }
                    } catch (e: JsonParseException) {
                        val status = Status.getGsonExceptionStatus(API_NAME, "userGetReplyComment", request.toRequestString(), e)
                        callback.onFailure(status.errorCode, status.description, e)
                    }
                },
                OnFailureCallback { errorCode: Int, description: String, throwable: Throwable? ->
                    callback.onFailure(errorCode, description, throwable)
                })
        }

        /** Hides the comment with [commentKey] from the reader; the callback gets the server's status. */
        @JvmStatic
        fun hideComment(commentKey: String, callback: IGenericCallback<Status>) {
            val request = CommentKeyRequest(token(), commentKey)
            APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL, API_NAME, "userHideComment", request,
                OnSuccessCallback<String> { result ->
                    try {
                        // Only the status is used, so the data is parsed as Any.
                        val type: Type = object : TypeToken<ResponseBody<Any?>?>() {}.type
                        val status = fromJson<ResponseBody<Any>>(result, type)?.getStatus()
                        if (status != null && status.success) {
                            callback.onSuccess(status)
                        } else {
                            callback.onFailure(status?.errorCode ?: -1, status?.description ?: "", null)
                        }
                    } catch (e: JsonParseException) {
                        val status = Status.getGsonExceptionStatus(API_NAME, "userHideComment", request.toRequestString(), e)
                        callback.onFailure(status.errorCode, status.description, e)
                    }
                },
                OnFailureCallback { errorCode: Int, description: String, throwable: Throwable? ->
                    callback.onFailure(errorCode, description, throwable)
                })
        }

        private class TitleCommentsRequest(val token: String?, val book_id: Int, val page_no: Int, val result_per_page: Int) : BaseRequest()

        /**
         * How many comments getTitleComments asks for per page.
         */
        private const val TITLE_COMMENTS_PAGE_SIZE = 10

        /**
         * One page of a book's comments, newest first; the listener gets the page's comments, the
         * page and the book's comment count. Status 22: the book has no comments.
         */
        @JvmStatic
        fun getTitleComments(bookId: Int, page: Int, listener: CommentListener) {
            val request = TitleCommentsRequest(token(), bookId, page, TITLE_COMMENTS_PAGE_SIZE)
            APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL, API_NAME, "userGetTitleComment", request,
                OnSuccessCallback<String> { result ->
                    try {
                        val type: Type = object : TypeToken<ResponseBody<CommentListData?>?>() {}.type
                        val response = fromJson<ResponseBody<CommentListData>>(result, type)
                        val status = response?.getStatus()
                        val data = response?.data
                        if (status != null && status.success && data != null) {
                            // Null entries are dropped here, unlike in fetchComment, but the list
                            // itself can still be null.
                            listener.onSuccess(data.comment_list?.filterNotNull(), page, data.count)
                        } else {
                            listener.onFailure(status?.errorCode ?: -1, status?.description, null)
                        }
                    } catch (e: JsonParseException) {
                        val status = Status.getGsonExceptionStatus(API_NAME, "userGetTitleComment", request.toRequestString(), e)
                        listener.onFailure(status.errorCode, status.description, e)
                    }
                },
                OnFailureCallback { errorCode: Int, description: String, throwable: Throwable? ->
                    listener.onFailure(errorCode, description, throwable)
                })
        }

        /**
         * Only likes set page and reply_comment_order; unhide sends just the token and the key.
         */
        private class CommentActionRequest(
            val token: String?,
            val comment_key: String?,
            val page: Int? = null,
            val reply_comment_order: Int? = null
        ) : BaseRequest()

        /**
         * The menu of a comment row of the book page: anyone may reply, its writer (OWNER) may edit
         * it, and a comment (not a reply) of someone else may be hidden. The labels are what the
         * menu matches a tapped entry by.
         */
        @JvmStatic
        fun buildPermissions(isReply: Boolean, role: CommentRole): List<ChoiceItem> {
            /**
             * Unlike buildMenuItems, editing depends only on the role. Role OWNER gives reply and
             * edit, another role on a comment gives reply and hide, and another role on a reply
             * gives reply alone.
             */
            val items = ArrayList<ChoiceItem>()
            items.add(ChoiceItem(StringResources.getString(R.string.reply_comment)))
            if (role == CommentRole.OWNER) {
                items.add(ChoiceItem(StringResources.getString(R.string.edit_comment)))
            } else if (!isReply) {
                items.add(ChoiceItem(StringResources.getString(R.string.hide_comment)))
            }
            return items
        }

        /**
         * Likes the comment with [commentKey], found on [page] of the book's comments, or the reply
         * with [replyOrder] under it when one is given. Nothing waits for the answer.
         */
        @JvmStatic
        fun likeComment(commentKey: String?, page: Int, replyOrder: Int?) {
            // With no callback, both the success and the failure of the like are dropped.
            sendCommentAction("userLikeComment", CommentActionRequest(token(), commentKey, page, replyOrder), null)
        }

        /** Shows a comment the reader had hidden again; the callback gets the server's status. */
        @JvmStatic
        fun unhideComment(commentKey: String?, callback: IGenericCallback<Status>) {
            sendCommentAction("userUnhideComment", CommentActionRequest(token(), commentKey), callback)
        }

        /**
         * The shared path of the comment actions: success needs only a successful status, and each
         * outcome reaches the callback only when one is given.
         */
        private fun sendCommentAction(funcName: String, request: CommentActionRequest, callback: IGenericCallback<Status>?) {
            APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL, API_NAME, funcName, request,
                OnSuccessCallback<String> { result ->
                    try {
                        val type: Type = object : TypeToken<ResponseBody<Any?>?>() {}.type
                        val status = fromJson<ResponseBody<Any>>(result, type)?.getStatus()
                        if (status != null && status.success) {
                            callback?.onSuccess(status)
                        } else {
                            callback?.onFailure(status?.errorCode ?: -1, status?.description ?: "", null)
                        }
                    } catch (e: JsonParseException) {
                        val status = Status.getGsonExceptionStatus(API_NAME, funcName, request.toRequestString(), e)
                        callback?.onFailure(status.errorCode, status.description, e)
                    }
                },
                OnFailureCallback { errorCode: Int, description: String, throwable: Throwable? ->
                    callback?.onFailure(errorCode, description, throwable)
                })
        }
    }
}
