package unnamed

/**
 * Shared error sink; the code and description are received, but nothing is forwarded anywhere.
 */
object ErrorRecorder : (Int, String) -> Unit {
    override fun invoke(i: Int, errorDescription: String) {
        logError(i, errorDescription)
    }

    private fun logError(i: Int, errorDescription: String) {
        // The failure is built but not passed on.
        LoginWithFacebook.LoginFailure.MessageFailure(errorDescription)
    }
}
