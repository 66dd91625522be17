/*
 * When invoked, reports the fixed message "open database failed" through the handler's onError.
 */
package unnamed

class DatabaseOpenFailureContinuation(
    private val handler: MyBookIncrementalSyncCoroutine,
) {
    operator fun invoke() {
        val errorMessage =
            "open database failed"
        handler.onError(errorMessage)
    }
}
