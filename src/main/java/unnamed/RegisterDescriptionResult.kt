package unnamed

/** The outcome of fetching the register consent documents. */
sealed class RegisterDescriptionResult {
    sealed class Failure : RegisterDescriptionResult() {
        object FailedToGet : Failure()
        class ServerError(val code: Int, val description: String) : Failure()
        class ApiFailure(val api: String, val method: String) : Failure()
    }
}
