/*
 * Calls the change-password API and turns its result into a success flag or a message in English
 * and Thai.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.UsersAPI
import com.belroto.meb.dataaccess.webservice.user.model.UserChangePassword

class ChangePasswordUseCase {
    companion object {
        /**
         * This message is shared by every instance and overwritten on each failure. A success
         * leaves it unchanged.
         */
        var lastErrorMessage = ""
    }

    suspend fun execute(oldPassword:String?, newPassword:String?, confirmNewPass:String?, token:String?, userId: Int?) : Result<String,Boolean>{
        // Null passwords and a null token are sent as empty strings. userId is passed as it is.
        val result = UsersAPI.changePassword(token.orEmpty(), oldPassword.orEmpty(), newPassword.orEmpty(), confirmNewPass.orEmpty(), userId)
        // Only an explicit true counts as success, so a null success value falls through to the
        // failure branch.
        return if(result.success == true){
            asSuccess(true)
        }else{
            // Each known failure code has its own message. A null failure, or any other value, is
            // reported as "No internet connection."
            val errorMessage = when(result.failure){
                UserChangePassword.Fail.USERChangePassDataError ->  "Password is not valid. \n\nพาสเวิร์ดไม่ถูกต้อง"
                UserChangePassword.Fail.USERChangePassWrongConfirmPass -> "Your confirmed password is not matched.\n\nยืนยันพาสเวิร์ดใหม่ไม่ตรงกับพาสเวิร์ดใหม่"
                UserChangePassword.Fail.USERChangePassInvalidToken -> "changing Password failed! : User's connection lost,please login again.\n\nการเชื่อมต่อขัดข้อง กรุณา login ใหม่อีกครั้ง"
                UserChangePassword.Fail.USERChangePassNotFoundUser -> "UserName is not valid. \n\nยูเซอร์เนมไม่ถูกต้อง"
                UserChangePassword.Fail.USERChangePassIncorrectOldPassword -> "Incorrect old password. \n\nพาสเวิร์ดเดิมไม่ถูกต้อง"
                UserChangePassword.Fail.USERChangePassUnknownError ->"unknown data error"
                else -> "No internet connection."
            }
            lastErrorMessage = errorMessage
            asFailure(errorMessage)
        }
    }

}
