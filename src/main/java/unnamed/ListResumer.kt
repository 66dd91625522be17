/*
 * Resumes a waiting coroutine successfully with the list of books it receives, passing that same
 * list on.
 */
package unnamed

import kotlin.coroutines.Continuation

class ListResumer(
    private val continuation: Continuation<List<Book2>>
) : Function1<List<Book2>, kotlin.Unit> {

    fun resumeWithList(it: List<Book2>) {
        continuation.resumeWith(Result.success(it))
    }

    override operator fun invoke(p1: List<Book2>): kotlin.Unit = resumeWithList(p1)
}
