package unnamed

/**
 * Why the shelf sync after adding a sample failed: nothing to sync (Skipped), the user must sign
 * in again, a message of the server, or another failure.
 */
sealed class AddBookError {
    object Skipped : AddBookError()
    object LoginRequired : AddBookError()
    class Message(val message: String) : AddBookError()
    object Unknown : AddBookError()

    companion object {
        /** The sync's result as the screen reads it; a failure of an expired session asks for a login. */
        fun from(result: ExecutionResult): AddBookError = when (result) {
            ExecutionResult.Idle -> Skipped
            is ExecutionResult.ErrorResult -> Message(result.message)
            is ExecutionResult.Failure<*> ->
                if (result.failure == SampleBookFailure.Error.InvalidToken) LoginRequired else Unknown
        }
    }
}
