/*
 * Turns the callback-based picked-comment fetch into a suspend call that runs on the dispatcher
 * from CoroutineDispatchers. Every callback outcome resumes with a SessionHolder and never throws,
 * so callers must inspect the holder to tell success from failure.
 */
package unnamed

import com.belroto.meb.asynctask.webservice.IGenericCallback
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withContext

class PickedCommentRepository {

    suspend fun fetchPickedComment(id: Int): SessionHolder = withContext(CoroutineDispatchers.instance.dispatcher) {
        suspendCoroutine { cont ->
            PickedCommentApi.fetch(id, object : IGenericCallback<CommentItem> {
                override fun onSuccess(data: CommentItem?) {
                    // Success resumes with the data as delivered, even when it is null.
                    cont.resume(SessionHolder(data))
                }

                override fun onFailure(status: Int, msg: String?, t: Throwable?) {
                    // Statuses -1 and 11 give an empty holder with no failure set; every other
                    // status gives an ApiOrNetworkError carrying the message, or an empty string
                    // when it is null.
                    if (status == -1 || status == 11) {
                        cont.resume(SessionHolder())
                    } else {
                        cont.resume(SessionHolder(null, PickedCommentFailure.ApiOrNetworkError(msg ?: "")))
                    }
                }
            })
        }
    }


    companion object {
        /** One page of the picked comments (see CommentService). */
        @JvmStatic
        fun loadComments(cacheType: String?, page: Int, callback: CommentsCallback) =
            CommentService.fetchComments(cacheType.orEmpty(), page, callback)
    }
}
