/*
 * When invoked, delivers the captured results list unchanged to the handler's onResult.
 */
package unnamed

class ResultListContinuation(
    private val handler: MyBookIncrementalSyncCoroutine,
    private val results: ArrayList<Book2>,
) {
    operator fun invoke() {
        val onResult =
            handler.onResult
        onResult(results)
    }
}
