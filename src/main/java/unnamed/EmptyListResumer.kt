/*
 * Resumes a waiting coroutine with an empty list whenever invoked, ignoring the string it
 * receives.
 */
package unnamed

import kotlin.coroutines.Continuation

class EmptyListResumer(
    private val continuation: Continuation<List<Any>>
) : Function1<String, kotlin.Unit> {
    override fun invoke(p1: String) {
        val list = emptyList<Any>()
        continuation.resumeWith(Result.success(list))
    }
}
