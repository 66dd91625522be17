package unnamed

import com.belroto.meb.asynctask.webservice.IGenericCallback
import com.belroto.meb.dataaccess.webservice.comment.CommentAPI
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withContext

class PickedCommentRepository {

    /**
     * Bridges the callback API into a suspend call on the dispatcher from CoroutineDispatchers.
     */
    suspend fun fetchPickedComment(id: Int): SessionHolder = withContext(CoroutineDispatchers.instance.getDispatcher()) {
        suspendCoroutine { cont ->
            PickedCommentApi.fetch(id, object : IGenericCallback<CommentItem> {
                override fun onSuccess(data: CommentItem?) {
                    cont.resume(SessionHolder(data))
                }

                override fun onFailure(status: Int, msg: String?, t: Throwable?) {
                    // Statuses -1 and 11 resume with an empty holder and no error state; every
                    // other failure carries ApiOrNetworkError with the message or an empty string.
                    if (status == -1 || status == 11) {
                        cont.resume(SessionHolder())
                    } else {
                        cont.resume(SessionHolder(null, LoadState3.ApiOrNetworkError(msg ?: "")))
                    }
                }
            })
        }
    }

    companion object {
        private const val PAGE_SIZE = 10

        /**
         * One page of the picked comments (all books'); the page count comes from the total. A
         * failure hands on the server's status code (-1 when there is none).
         */
        @JvmStatic
        fun loadComments(cacheType: String?, page: Int, callback: CommentsCallback) {
            CommentAPI.userSearchPickedComment(
                ServiceLocator.getUserManager().getUserToken(), cacheType.orEmpty().ifEmpty { "all" }, null, page, PAGE_SIZE,
                { code, description, throwable -> callback.onFailure(code ?: -1, description, throwable) },
                { data ->
                    val comments = data.comment_list.orEmpty()
                    val items = comments.mapIndexed { index, comment ->
                        CommentItem(
                            commentKey = comment.comment_key,
                            commentText = comment.comment_message,
                            position = (page - 1) * PAGE_SIZE + index,
                            userName = comment.display_name,
                            rank = (page - 1) * PAGE_SIZE + index + 1,
                            score = comment.user_rating.toDouble(),
                            replyCount = comment.reply_comment_count
                        )
                    }
                    val total = data.count ?: items.size
                    callback.onSuccess(items, (total + PAGE_SIZE - 1) / PAGE_SIZE)
                }
            )
        }
    }
}
