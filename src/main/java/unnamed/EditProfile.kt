/*
 * Sends a profile update to UsersAPI.setUserInfoMeb and turns the reply into a Result of Success
 * or a typed Failure. Null strings become empty, a null gender becomes Gender.UNDEFINE, and
 * newPassword wins over password when both are given. Typed server failures map one-to-one onto
 * Failure cases, most carrying a display message. Unknown failures are matched on their
 * description text.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.UsersAPI
import com.belroto.meb.dataaccess.webservice.user.model.SetUserInfoMeb.Fail

class EditProfile {
    class Success
    /**
     * Each field-level case carries a ready-to-show description, so callers can display it without
     * further mapping.
     */
    sealed class Failure {
        object TokenError : Failure()
        object Timeout : Failure()
        class PasswordInvalid(val description: String) : Failure()
        class EmailInvalid(val description: String) : Failure()
        class DisplayNameInvalid(val description: String) : Failure()
        class FirstNameInvalid(val description: String) : Failure()
        class LastNameInvalid(val description: String) : Failure()
        class BirthDayInvalid(val description: String) : Failure()
        class GenderInvalid(val description: String) : Failure()
        class DisplayNameTaken(val description : String) : Failure()
        class Unknown(val description: String) : Failure()
    }

    suspend fun execute(
        token: String?,
        email: String?,
        isNewsLetter: Boolean,
        password: String?,
        displayName: String?,
        firstName: String?,
        lastName: String?,
        birthDay: String?,
        gender: Gender?,
        isPasswordHashed: Boolean,
        currentPassword: String?,
        newPassword: String?,
        mobile: String?,
        country: String?,
        language: String?
    ): Result<Failure, Success> {
        // The API's parameters fill the request's keys in order: token, email, firstname, lastname,
        // birthday, gender, password (hashed when asked), is_hash_password, display_name,
        // news_letter, the three sign-in tokens, code and phone.
        val result = UsersAPI.setUserInfoMeb(
            token.orEmpty(),
            email.orEmpty(),
            firstName.orEmpty(),
            lastName.orEmpty(),
            birthDay.orEmpty(),
            gender ?: Gender.UNDEFINE,
            newPassword ?: password.orEmpty(),
            isPasswordHashed,
            displayName.orEmpty(),
            isNewsLetter,
            "",
            "",
            "",
            "",
            mobile.orEmpty()
        )
        // A non-null success wins, whatever else the result holds.
        return when {
            result.success != null -> Success().asSuccess()
            else -> {
                // The failure is expected to be a Fail here, and the cast throws otherwise.
                when (val failure = result.failure as Fail) {
                    Fail.ConnectionTimeOut -> Failure.Timeout.asFailure()
                    is Fail.GsonError -> {
                        // A malformed response is logged with the API and method names, then shown
                        // only as a generic unavailable message.
                        GlobalState.logError("EditProfile", "GsonError", Throwable("api:${failure.api} method:${failure.method}"))
                        Failure.Unknown("Service temporary unavailable (invalid response format)").asFailure()
                    }
                    // Both the token error and the token data error collapse into TokenError, so
                    // callers handle a single case.
                    Fail.TokenError -> Failure.TokenError.asFailure()
                    Fail.DataError.Token -> Failure.TokenError.asFailure()

                    Fail.DataError.Email -> Failure.EmailInvalid("E-mail is not valid. \n\nอีเมลไม่ถูกต้อง").asFailure()
                    Fail.DataError.FirstName -> Failure.FirstNameInvalid("First name is not valid. \n\nชื่อไม่ถูกต้อง").asFailure()
                    Fail.DataError.LastName -> Failure.LastNameInvalid("Last name is not valid. \n\nนามสกุลไม่ถูกต้อง").asFailure()
                    Fail.DataError.BirthDay -> Failure.BirthDayInvalid("Birth day is not valid. \n\nวันเกิดไม่ถูกต้อง").asFailure()
                    // This typed code yields DisplayNameInvalid, while the same condition arriving
                    // as an Unknown description below yields DisplayNameTaken.
                    Fail.DisplayNameAlreadyHaveInSystem -> Failure.DisplayNameInvalid("มีชื่อนี้อยู่ในระบบแล้ว").asFailure()
                    Fail.DataError.DisplayName -> Failure.DisplayNameInvalid("Firstname is not valid. \n\nชื่อที่ใช้แสดงผลไม่ถูกต้อง").asFailure()
                    Fail.DataError.Gender -> Failure.GenderInvalid("Gender is not valid. \n\nเพศไม่ถูกต้อง").asFailure()
                    // Data errors that do not map to a field the user edits are reported as
                    // Unknown with a fixed description.
                    Fail.DataError.NewsLetter -> Failure.Unknown("invalid receive news letter").asFailure()
                    Fail.DataError.IsHashPassword -> Failure.Unknown("Password is not valid. \n\nพาสเวิร์ดไม่ถูกต้อง").asFailure()
                    Fail.ProcessUpdateNewsLetterError -> Failure.Unknown("receive news letter process error").asFailure()
                    is Fail.Unknown -> {
                        // Descriptions are compared as exact strings. For example,
                        // "USERSetUserInfoAlreadyHaveEmail" becomes EmailInvalid, and any
                        // unmatched description passes through unchanged inside Unknown. Any Fail
                        // subtype not listed above ends in the final branch as Timeout.
                        when(failure.description) {
                            "USERSetUserInfoIncorrectPassword" -> Failure.PasswordInvalid("Password is not valid. \n\nพาสเวิร์ดไม่ถูกต้อง").asFailure()
                            "USERSetUserInfoDataErrorPassword" -> Failure.PasswordInvalid("Password is not valid. \n\nพาสเวิร์ดไม่ถูกต้อง").asFailure()
                            "USERSetUserInfoDisplayNameAlreadyInSystem" -> Failure.DisplayNameTaken("ชื่อที่ใช้มีคนใช้แล้ว").asFailure()
                            "USERSetUserInfoUnknownError" -> Failure.Unknown("unknown data error").asFailure()
                            "USERSetUserInfoAlreadyHaveEmail" -> Failure.EmailInvalid("อีเมลนี้ถูกใช้ไปแล้ว").asFailure()
                            else -> Failure.Unknown(description = failure.description).asFailure()
                        }
                    }
                    else -> Failure.Timeout.asFailure()
                }
            }
        }
    }
}
