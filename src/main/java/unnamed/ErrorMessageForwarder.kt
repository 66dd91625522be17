package unnamed

/**
 * Forwards error messages directly to callback.
 */
class ErrorMessageForwarder(
    private val callback: (errorMessage: String, errorCode: Int) -> Unit
) : (String, Int) -> Unit {

    override fun invoke(errorMessage: String, errorCode: Int) {
        // Arguments are passed in the same order without change.
        callback.invoke(errorMessage, errorCode)
    }
}
