package unnamed

/**
 * Why a setting could not be sent to the server.
 */
sealed class SendResult {
    object NoConnection : SendResult()
    object NotLoggedIn : SendResult()
    class Failure(val message: String) : SendResult()
}
