/*
 * Creates an account from a user's the1 profile. The given input is used as both the username and
 * the device token, and the md5 of the pin is the password. The first and last names come from the
 * Thai fields when a Thai first name is present, otherwise from the English ones, and a null name
 * becomes empty. The app token is "the1_" followed by a date-based token.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.UserCreateUserWithVerify
import com.belroto.meb.dataaccess.webservice.user.model.login.TheOneUserInfoData
import java.io.IOException
import java.util.Calendar

class CreateUserWithTheOne {
    suspend fun execute(
        input: String,
        pin: String,
        userTheOneData: TheOneUserInfoData,
    ): Result<Failure, Success> {
        val firstName = if (userTheOneData.firstname_th != null) {
            userTheOneData.firstname_th
        } else {
            userTheOneData.firstname_en
        }

        // The choice depends on the Thai first name, so a Thai first name with no Thai last name
        // gives an empty family name.
        val lastName = if (userTheOneData.firstname_th != null) {
            userTheOneData.lastname_th
        } else {
            userTheOneData.lastname_en
        }

        // If building the token throws an IOException, the stack trace is printed and an empty
        // token is sent.
        val appToken = try {
            "the1_" + timestampToken()
        } catch (ioExcept: IOException) {
            ioExcept.printStackTrace()
            ""
        }

        val hashPassword = GlobalVariables.md5(pin)
        val result = UserCreateRequest().createUser(
            username = input,
            password = hashPassword,
            firstName = firstName.orEmpty(),
            familyName = lastName.orEmpty(),
            genderOptionId = Gender.UNDEFINE.type,
            appToken = appToken,
            deviceToken = input,
            referenceOptionId = 1,
            userTypeId = 1,
            customerMobileId = userTheOneData.customer_mobile_id,
        )

        // Both no failure and an already-existing user count as success. Every other outcome
        // returns a Failure, and failures not listed here carry the failure's mapped description.
        return when (val getInfoFail = result.failure) {
            null -> asSuccess(Success)
            UserCreateUserWithVerify.Fail.UserAlreadyHaveUser -> asSuccess(Success)
            UserCreateUserWithVerify.Fail.NetworkFail -> asFailure(Failure.AlreadyRegistered)
            else -> asFailure(
                Failure.ErrorMessage(
                    getInfoFail.mapToDescription()
                )
            )
        }
    }

    /**
     * Formats the current time with getFormattedDate, encodes the text as UTF-8 bytes and converts
     * them with toHexString.
     */
    fun timestampToken() = Calendar.getInstance().run {
        val charset = Charsets.UTF_8
        GlobalVariables.getFormattedDate(time).toByteArray(charset).toHexString()
    }

    object Success
    sealed class Failure {
        object AlreadyRegistered : Failure()
        class ErrorMessage(description: String) : Failure()
    }
}
