package unnamed

import com.belroto.meb.dataaccess.webservice.user.model.login.TheOneUserInfoData
import com.dorvoza.lib.gsonx.JsonParseException

/**
 * Handles a failed login attempt.
 *
 * For error code 10 with a response body, the body is parsed as [TheOneUserInfoData] and the user is
 * created with it; in every other case the error is passed to [onFailure].
 */
class TheOneLoginErrorHandler(
    val userManager: UserManager,
    val accountName: String,
    val password: String,
    val email: String,
    val onSuccess: () -> Unit,
    val onFailure: (Int, String) -> Unit
) : (Int, String, Throwable?, String?) -> Unit {
    override fun invoke(errorCode: Int, errorDescription: String, throwable: Throwable?, errorBody: String?) =
        handleLoginError(errorCode, errorDescription, throwable, errorBody)

    /**
     * Any other code, or code 10 without a body, is reported unchanged; the throwable is never
     * used.
     */
    fun handleLoginError(errorCode: Int, errorDescription: String, throwable: Throwable?, errorBody: String?) {
        // Error code 10 carries the user information in the response body.
        if (errorCode == 10 && errorBody != null) {
            // Attempt to obtain the data required to recover from the error.
            val userInfo: TheOneUserInfoData? = try {
                // The body must be JSON matching the user info type; other content counts as no
                // data.
                JsonCodec.fromJson<TheOneUserInfoData>(errorBody, TheOneUserInfoTypeToken().type)
            }
            catch(exception: JsonParseException) {
                // A malformed body is treated like a missing one and falls back to reporting the
                // original error.
                null
            }

            // A parse that yields null also lands in the plain error report.
            if (userInfo != null) {
                // Create the user from the received user information.
                userManager.createUserWithTheOneData(
                    accountName = accountName,
                    password = password,
                    userInfo = userInfo,
                    onSuccess = RetryOnSuccessAction(this),
                    onFailure = RetryOnFailureAction(this, errorCode, errorDescription)
                )
            } else {
                // Just report the error.
                onFailure(errorCode, errorDescription)
            }
        } else {
            // Just report the error.
            onFailure(errorCode, errorDescription)
        }
    }
}
