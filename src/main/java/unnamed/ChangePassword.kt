/*
 * Returns the server's success value or a failure text: a fixed message when no token is given,
 * otherwise the simple class name of the failure.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.UsersAPI

/**
 * Changes the signed-in user's password through Users.changePassword; a failure is told as text.
 */
class ChangePassword {
    suspend fun execute(
        token: String?,
        currentPassword: String,
        newPassword: String,
        confirmPassword: String,
        passwordStrength: Int?
    ): Result<String, Boolean> {
        // Both a null and an empty token stop here, before any request is sent.
        if (token.isNullOrEmpty()) return "Token not found".asFailure()
        val result = UsersAPI.changePassword(token, currentPassword, newPassword, confirmPassword, passwordStrength)
        result.success?.let { return it.asSuccess() }
        // When the result holds neither a success nor a failure, the text is "Unknown".
        return (result.failure?.javaClass?.simpleName ?: "Unknown").asFailure()
    }
}
