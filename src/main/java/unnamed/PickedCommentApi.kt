package unnamed

import com.belroto.meb.asynctask.webservice.IGenericCallback
import com.belroto.meb.dataaccess.webservice.comment.CommentAPI

/** The picked (editor's choice) comment of one book, through the Comment service. */
object PickedCommentApi {

    /**
     * Hands the book's first picked comment to the callback (null when it has none); a failure
     * hands on the server's status code (-1 when there is none).
     */
    fun fetch(bookId: Int, callback: IGenericCallback<CommentItem>) {
        CommentAPI.userSearchPickedComment(
            ServiceLocator.getUserManager().getUserToken(), "all", bookId, 1, 1,
            { code, description, throwable -> callback.onFailure(code ?: -1, description, throwable) },
            { data ->
                callback.onSuccess(data.comment_list?.firstOrNull()?.let {
                    CommentItem(
                        commentKey = it.comment_key,
                        commentText = it.comment_message,
                        userName = it.display_name,
                        score = it.user_rating.toDouble(),
                        replyCount = it.reply_comment_count
                    )
                })
            }
        )
    }
}
