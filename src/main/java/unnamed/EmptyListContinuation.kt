/*
 * When invoked, delivers an empty book list to the handler's onResult, meaning no results.
 */
package unnamed

class EmptyListContinuation(
    private val handler: MyBookIncrementalSyncCoroutine,
) {
    operator fun invoke() {
        val onResult =
            handler.onResult
        val emptyList =
            emptyList<Book2>()
        onResult(emptyList)
    }
}
