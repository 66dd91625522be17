/*
 * Registers a user from a Facebook access token. It fetches the Graph profile for the token,
 * builds a username and an optional birthday from it, and sends them to
 * UsersAPI.createUserFBWithVerify. execute is a suspend function that returns either SuccessResult
 * or one Failure. Each exit returns at once: a null HTTP response, a JSON error, a failed API
 * result or success. Nothing is stored between calls, so every execute works only from its own
 * response.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.UsersAPI
import com.belroto.meb.dataaccess.webservice.user.model.login.CreateUserFBWithVerify
import com.twmacinta.util.MD5
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.security.SecureRandom
import java.text.ParseException
import java.util.Calendar
import java.util.Date

class CreateUserWithFaceBookUseCase {

    /**
     * Outcomes the caller branches on: a network failure, an existing account, a message to show,
     * or a JSON parse error (UnknownFailure).
     */
    sealed class Failure {
        class ErrorFailure(val description: String) : Failure()
        object UnknownFailure : Failure()
        object AlreadyRegisteredFailure : Failure()
        object NetworkFailure : Failure()
    }

    object SuccessResult

    suspend fun execute(
        accessToken: String?,
        isTravelogueRegister: Boolean
    ): Result<Failure, SuccessResult> {

        var password = ""
        var username: String
        val url =
            "https://graph.facebook.com/me?access_token=$accessToken&method=get"
        // A null response ends the call with an error message before any parsing.
        val result = HttpClientFactory.get(
            url,
            null
        ) ?: return Failure.ErrorFailure(
            "เกิดข้อผิดพลาดขึ้นระหว่างการเชื่อมต่อ facebook กรุณาลองใหม่อีกครั้ง"
        ).asFailure()

        try {
            val `object` = JSONObject(result)
            // optString turns every missing field into an empty string, so later checks test
            // isNotEmpty rather than null.
            val faceBookId = `object`.optString("id", "")
            val faceBookEmail = `object`.optString("email", "")
            val faceBookUsername = `object`.optString("username", "")
            val faceBookGender = `object`.optString("gender", "")
            val faceBookBirthday = `object`.optString("birthday", "")
            val faceBookFirstName = `object`.optString("first_name", "")
            val faceBookLastName = `object`.optString("last_name", "")

            GlobalVariables.log("checkFacebookData", "fb_id = $faceBookId\nfb_email = $faceBookEmail\nfb_username = $faceBookUsername\nfb_first_name = $faceBookFirstName")
            try {
                password = faceBookFirstName + randomPasswordSuffix()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }

            // Without an e-mail the username is built from the Facebook id and the current time
            username = if (faceBookEmail.isNotEmpty()) {
                faceBookEmail
            } else {
                // Example: id plus a time such as "2000-01-01 24:05:09" is hashed to "fbuser-" and
                // 32 hex digits. The same id therefore yields a different name each second.
                val time = Date()
                val formatter = DateTimeUtils.getDateFormat("yyyy-MM-dd kk:mm:ss")
                val timeString = formatter.format(time)
                val plainText = faceBookId + timeString
                val mD5Object = MD5()

                mD5Object.Update(plainText)
                "fbuser-" + mD5Object.asHex()
            }

            val defaultBirthdayDisplay =
                "1986-" + StringUtil.padLeft(1.toString(), 2, "0") + "-" + StringUtil.padLeft(
                    1.toString(),
                    2,
                    "0"
                )

            val dateFormat = DateTimeUtils.getDateFormat("MM/dd/yyyy")
            val birthDayFormat = DateTimeUtils.getDateFormat("yyyy-MM-dd")

            var birthDay: String? = null

            if (faceBookBirthday.isNotEmpty()) {
                var tempDate: Date? = null
                try {
                    // A value that fails MM/dd/yyyy parsing leaves tempDate null, so birthDay
                    // stays null. A valid one such as "07/15/1990" becomes "1990-07-15".
                    tempDate = dateFormat.parse(faceBookBirthday)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                birthDay = tempDate?.let { birthDayFormat.format(it) }
            }

            // The default birthday is sent as no birthday
            if (birthDay == null || defaultBirthdayDisplay == birthDay) {
                birthDay = null

            }

            val email = if (faceBookEmail.isNotEmpty()) faceBookEmail else null

            val facebookUserResult = UsersAPI.createUserFBWithVerify(
                token = faceBookId,
                fbToken = accessToken.orEmpty(),
                email = username,
                firstName = faceBookFirstName,
                lastName = faceBookLastName,
                gender = faceBookGender,
                birthday = birthDay,
                zipCode = email,
                country = username,
                typeRegis = 1,
                verify = isTravelogueRegister
            )
            // A non-null failure ends the call. NetworkFail maps to NetworkFailure. An error
            // message containing the already-have-user marker maps to AlreadyRegisteredFailure,
            // and any other message is passed through in ErrorFailure. A null failure means
            // success.
            facebookUserResult.failure?.let { failCreateResult ->
                val errorFailureObject = when (failCreateResult) {
                    CreateUserFBWithVerify.Fail.NetworkFail -> Failure.NetworkFailure
                    is CreateUserFBWithVerify.Fail.Error -> {


                        if (failCreateResult.message.contains("USERCreUserAlreadyHaveUser")) {

                            Failure.AlreadyRegisteredFailure
                        } else {

                            Failure.ErrorFailure(
                                failCreateResult.message
                            )
                        }
                    }
                }
                return errorFailureObject.asFailure()
            }
            return SuccessResult.asSuccess()

        } catch (e: JSONException) {
            e.printStackTrace()
            return Failure.UnknownFailure.asFailure()
        }

    }

    /**
     * Formats the current time through GlobalVariables and encodes its UTF-8 bytes with
     * CryptoUtil3.
     */
    fun currentTimeHash(): String {
        val calendar = Calendar.getInstance()
        val time = calendar.time
        val timeString = GlobalVariables.getFormattedDateTime(time)
        return CryptoUtil3.encode(timeString.toByteArray(Charsets.UTF_8))
    }

    /**
     * Draws 24 bytes from SecureRandom and encodes them with CryptoUtil3 into a string.
     */
    private fun randomPasswordSuffix(): String {
        val bytes = ByteArray(24)
        SecureRandom().nextBytes(bytes)
        return CryptoUtil3.encode(bytes)
    }

}
