package unnamed

import com.belroto.meb.dataaccess.webservice.comment.CommentAPI

/** The picked comments of a store page, a page at a time. */
object CommentService {
    private const val PAGE_SIZE = 10

    /**
     * One page of the picked comments (all books'); the page count comes from the total. A
     * failure hands on the server's status code (-1 when there is none).
     */
    fun fetchComments(cacheType: String, page: Int, callback: CommentCallback) {
        CommentAPI.userSearchPickedComment(
            ServiceLocator.getUserManager().getUserToken(), cacheType.ifEmpty { "all" }, null, page, PAGE_SIZE,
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
