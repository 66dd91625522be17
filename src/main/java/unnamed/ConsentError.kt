package unnamed

/**
 * Why the agreements to ask for could not be had.
 */
object ConsentError {
    sealed class Cause {
        object NotFoundUser : Cause()
        object FailedToGet : Cause()
        class ServerError(val code: Int, val message: String) : Cause()
    }
}
