package unnamed

/**
 * Why a sample could not be added to the shelf, as the book detail screen tells it: an answer of
 * the sample service (Server), no connection, an adult-only book, a book this app version cannot
 * open, or a message of its own to show in a dialog.
 */
sealed class SampleError {
    sealed class Server : SampleError() {
        object InvalidData : Server()
        object InvalidUser : Server()
        object NoSample : Server()
        object UpdateRequired : Server()
        object General : Server()
    }

    object Network : SampleError()
    object AgeRestricted : SampleError()
    object AppUpdateRequired : SampleError()
    class Message(val title: String, val message: String) : SampleError()

    companion object {
        /** The screen's reason for a failure of the sample request. */
        fun from(failure: SampleBookFailure): SampleError = when (failure) {
            SampleBookFailure.AdultOnly -> AgeRestricted
            SampleBookFailure.NotSupported -> AppUpdateRequired
            SampleBookFailure.ConnectionFailed -> Network
            SampleBookFailure.Error.InvalidData -> Server.InvalidData
            SampleBookFailure.Error.InvalidToken -> Server.InvalidUser
            SampleBookFailure.Error.NoSample -> Server.NoSample
            SampleBookFailure.Error.NeedNewVersion -> Server.UpdateRequired
            SampleBookFailure.Error.Unknown -> Server.General
            is SampleBookFailure.IdCardNotFound -> Message(failure.description, failure.url)
        }
    }
}
