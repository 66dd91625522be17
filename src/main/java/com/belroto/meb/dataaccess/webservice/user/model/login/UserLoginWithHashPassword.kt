/*
 * Models a login made with a hashed password: Request sends credentials with device identity, Data
 * returns a token and a shelf flag, and Failure separates timeouts, parse errors and coded errors.
 * The companion turns error messages into text for the user in Thai or English. It is static, so
 * Java can call it without the companion.
 */
package com.belroto.meb.dataaccess.webservice.user.model.login

import com.belroto.meb.R
import com.belroto.meb.asynctask.webservice.BaseRequest
import unnamed.GlobalState
import unnamed.LocalizationHelper

class UserLoginWithHashPassword {

    class Request(val username: String, val hash_password: String, val device_id: String, val device_name: String) : BaseRequest()

    class Data(val token: String, val has_books_in_shelf: Boolean)

    /**
     * Sealed, so a when expression over Failure must cover all three cases or add an else branch.
     */
    sealed class Failure {
        object ConnectionTimeOut : Failure()
        class GsonError(val api: String, val method: String) : Failure()
        class Unknown(val errorCode: Int, val description: String) : Failure()
    }

    companion object {
        @JvmStatic
        fun mapErrorMessageToDescription(message: String?): String {
            // Device type 0 selects the Thai strings. Any other device type gets English.
            var isThai = if (GlobalState.getDeviceType() == 0) true else  false
            val onlyMsg = "Username or password is invalid"
            val onlyMsgThai = "ยูเซอร์เนมหรือพาสเวิร์ดไม่ถูกต้อง"

            // A null message skips this block and reaches the generic fallback at the end.
            message?.let {
                // Branches are checked in order and the first matching substring wins. A message
                // with no known code is returned unchanged, so "timeout" comes back as "timeout".
                return when {
                    "" == message || "null" == message -> {"unknown error, please try again later"}
                    message.contains("USERUserLoginIncorrectUsernameOrPassword") -> {
                        if (isThai) onlyMsgThai else onlyMsg
                    }
                    message.contains("USERUserLoginStartDataPasswordError") -> {
                        if (isThai) onlyMsgThai else onlyMsg
                    }
                    message.contains("USERUserLoginStartDataHashPasswordError") -> {
                        if (isThai) onlyMsgThai else onlyMsg
                    }
                    message.contains("USERUserLoginStartErrorDeviceLimit") -> {
                        // This is the only branch that reads a localized resource instead of
                        // choosing by device type.
                        LocalizationHelper.getString(R.string.devicelimit_alert)
                    }
                    message.contains("USERUserLoginStartDataError") ->  {
                        if (isThai) "กรุณากรอกยูเซอร์เนมและพาสเวิร์ดให้ครบถ้วนเพื่อเข้าสู่ระบบ"
                        else  "Please fill in username to request a new password."
                    }
                    else -> message
                }
            }

            return "unknown error, please try again later"
        }

    }

}
