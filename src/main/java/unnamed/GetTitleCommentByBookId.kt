/*
 * Turns the callback-based comment repository call for one book into a suspend function that
 * returns a Result. execute suspends on the configured dispatcher until CommentListCallback
 * resumes it, either with a CommentPage or with a failure message.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withContext

class GetTitleCommentByBookId(private val bookId: Int, private val commentSpoilDataSource: SpoilerPreferences) {

    class CommentListCallback(private val continuation: Continuation<Result<String, CommentPage>>, private val commentSpoilDataSource: SpoilerPreferences) : CommentListener {
        override fun onSuccess(comments: List<Comment>?, page: Int, pageSize: Int) {
            // The spoiler preference is read when the callback fires and stored as the page's
            // hasAnyComment flag; a null comment list becomes an empty page.
            val hasAnyComment = commentSpoilDataSource.isSpoilerEnabled()
            continuation.resume(Result.Success(CommentPage(comments
                    ?: emptyList(), page, pageSize, hasAnyComment)))
        }

        override fun onFailure(@OpenApiResult resultCode: Int, errorMsg: String?, throwable: Throwable?) {
            // Result code 22 counts as success and yields an empty page 0 instead of a failure.
            if (resultCode == 22) {
                val hasAnyComment = commentSpoilDataSource.isSpoilerEnabled()
                continuation.resume(Result.Success(CommentPage(emptyList(), 0, 0, hasAnyComment)))
            } else {
                continuation.resume(Result.Failure(errorMsg ?: ""))
            }
        }
    }

    /**
     * Each call resumes exactly once, because every callback branch calls resume a single time.
     */
    suspend fun execute(page: Int) = withContext(CoroutineDispatchers.instance.dispatcher) {
        suspendCoroutine<Result<String, CommentPage>> { continuation ->
            CommentRepository.getTitleComments(bookId, page, CommentListCallback(continuation, commentSpoilDataSource))
        }
    }

}
