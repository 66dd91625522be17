package unnamed

import com.belroto.meb.dataaccess.webservice.comment.CommentAPI
import com.belroto.meb.dataaccess.webservice.review.response.CommentItemResponseData
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** Fetches the picked (editor's choice) comment of one book. */
class PickedCommentLoader {

    /** The book's first picked comment (null when it has none), or the server's error text. */
    class Result(val comment: CommentItemResponseData?, private val error: String?) {
        fun getError(): String? = error
    }

    suspend fun load(bookId: Int): Result = suspendCoroutine { continuation ->
        CommentAPI.userSearchPickedComment(
            ServiceLocator.getUserManager().getUserToken(), "all", bookId, 1, 1,
            { _, description, _ -> continuation.resume(Result(null, description)) },
            { data -> continuation.resume(Result(data.comment_list?.firstOrNull(), null)) }
        )
    }
}
