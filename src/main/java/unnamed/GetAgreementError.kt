/*
 * Closed failure cases: two singletons carry no data, and two classes carry either a server code
 * and message or an API and method name.
 */
package unnamed

/** Why userGetAgreement gave no consent list. */
sealed class GetAgreementError {
    object FailedToGet : GetAgreementError()
    object NotFoundUser : GetAgreementError()
    class ServerError(val code: Int, val message: String) : GetAgreementError()
    class ApiFailure(val api: String, val method: String) : GetAgreementError()
}
