package unnamed

/**
 * Forwards the error code and description to the callback, ignoring the throwable.
 */
class ErrorCodeForwarder(
    private val callback: (errorCode: Int, errorDescription: String) -> Unit
) : (Int, String, Throwable?) -> Unit {

    override fun invoke(errorCode: Int, errorDescription: String, throwable: Throwable?) {
        // The throwable is dropped, so callers see only the code and description.
        callback.invoke(errorCode, errorDescription)
    }
}
