/*
 * Sends a new-password request for a username through UsersAPI and turns each API failure case
 * into a RequestError for the caller. A network failure becomes its own error with no text, so the
 * caller can treat it apart from the others. Every other failure carries a user-facing message.
 * When there is no failure, the Success object is returned.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.UsersAPI
import com.belroto.meb.dataaccess.webservice.user.model.login.RequestNewPassword

class StoreCategoryPasswordUseCase {
    object Success

    sealed class RequestError {
        class MessageError(val description: String) : RequestError()
        object NetworkError : RequestError()
    }

    suspend fun execute(username: String): Result<RequestError, Success> {
        // Only the failure side of the API result is read; a null failure counts as success.
        val failure = UsersAPI.requestNewPassword(username).failure
        if (failure != null) {
            val error = when (failure) {
                RequestNewPassword.Fail.NetworkFail -> RequestError.NetworkError
                RequestNewPassword.Fail.DataError -> RequestError.MessageError("ข้อมูลผิดพลาด")
                RequestNewPassword.Fail.NoHaveUser -> RequestError.MessageError("Username not found. \nไม่พบ user นี้ในระบบ")
                RequestNewPassword.Fail.CanNotSendEmail ->RequestError.MessageError("ไม่สามารถส่งอีเมลไปที่ user นี้ได้")
                RequestNewPassword.Fail.UnknownError ->RequestError.MessageError("ไม่สามารถส่งอีเมลไปที่ user นี้ได้\nกรุณาติดต่อเรา")
                is RequestNewPassword.Fail.Error ->RequestError.MessageError("ไม่สามารถส่งอีเมลไปที่ user นี้ได้ (${failure.message})\nกรุณาติดต่อเรา")
            }
            return error.asFailure()
        }
        return Success.asSuccess()
    }
}
