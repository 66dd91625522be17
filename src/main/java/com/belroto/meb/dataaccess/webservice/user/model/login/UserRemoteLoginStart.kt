/*
 * Models a remote login start: Request sends a plain password with device identity, Data returns a
 * token and a shelf flag, and Failure separates timeouts, parse errors and coded errors. The
 * companion maps error messages to fixed texts that hold both English and Thai. It is static, so
 * Java callers can use it directly.
 */
package com.belroto.meb.dataaccess.webservice.user.model.login

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserRemoteLoginStart {

    class Request(val username: String, val password: String, val device_id: String, val device_name: String):BaseRequest()

    class Data(val token: String, val has_books_in_shelf: Boolean)

    sealed class Failure{
        object ConnectionTimeOut:Failure()
        class GsonError(val api: String, val method: String):Failure()
        class Unknown(val errorCode: Int, val description: String):Failure()

    }
    companion object {
        @JvmStatic
        fun mapErrorMessageToDescription(message:String):String{
            // Branches are tried from top to bottom, and the first code found anywhere in the
            // message picks the text.
            return when {
                message.contains("USERUserLoginIncorrectUsernameOrPassword") -> {"Username or password is invalid.   \nยูเซอร์เนมหรือพาสเวิร์ดไม่ถูกต้อง"}
                message.contains("USERUserLoginIncorrectUsername") -> {"Username or password is invalid.   \nยูเซอร์เนมหรือพาสเวิร์ดไม่ถูกต้อง"}
                message.contains("USERUserLoginIncorrectUsernameOrPasswordPublisher") -> {"Username or password is invalid.   \nยูเซอร์เนมหรือพาสเวิร์ดไม่ถูกต้อง"}

                message.contains("USERUserLoginStartDataPasswordError") -> {"Username or password is invalid.   \nยูเซอร์เนมหรือพาสเวิร์ดไม่ถูกต้อง"}
                message.contains("USERUserLoginStartDataHashPasswordError") -> {"Username or password is invalid.   \nยูเซอร์เนมหรือพาสเวิร์ดไม่ถูกต้อง"}
                // Matches USERUserLoginStartInvalid anywhere in the message, like the codes above.
                message.contains("USERUserLoginStartInvalid") -> {"Username or password is invalid.   \nยูเซอร์เนมหรือพาสเวิร์ดไม่ถูกต้อง"}
                message.contains("USERUserLoginStartDataError") ->  {"Username or password is invalid.   \nยูเซอร์เนมหรือพาสเวิร์ดไม่ถูกต้อง"}


                // Connection and device-limit codes get their own texts instead of the
                // invalid-credentials text.
                message.contains("USERUserLoginIncorrectNotConnectServer") -> {"Cannot connect to server, please try again later.   \nไม่สามารถเชื่อมต่อไปยังเซิฟเวอร์ กรุณาลองใหม่ภายหลัง"}
                message.contains("USERUserLoginStartErrorDeviceLimit") -> {"Maximum concurrent login exceeded. Please logoff from another device and try again. \nพบการเข้าใช้งานเกินโควต้าที่กำหนดไว้ในเวลาเดียวกัน กรุณาออกจากระบบในเครื่องอื่นก่อนเข้าใช้งานที่เครื่องนี้"}
                else -> {"Unknown error, please try again later"}
            }

        }
    }

}
