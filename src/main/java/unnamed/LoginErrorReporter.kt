/*
 * Implements an (Int, String) error callback by building a MessageFailure from the description.
 */
package unnamed

object LoginErrorReporter : (Int, String) -> Unit {
    override fun invoke(errorCode: Int, errorDescription: String) {
        LoginWithFacebook.LoginFailure.MessageFailure(errorDescription)
    }
}
