package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.user.UserCreateUserWithVerify
import com.belroto.meb.dataaccess.webservice.user.UsersAPI

/**
 * Registers a new account (Users.createUserWithVerify) with the details of the register form; the
 * verify code goes as the request token.
 */
class CreateUserWithVerify {
    suspend fun execute(
        username: String,
        password: String,
        firstName: String,
        lastName: String,
        gender: Int,
        birthday: String,
        phone: String,
        email: String,
        newsLetter: Int,
        provinceId: Int?,
        deviceId: String,
        deviceName: String,
        verifyCode: String,
        acceptTerms: Boolean
    ): Result<UserCreateUserWithVerify.Fail, Boolean> = UsersAPI.createUserWithVerify(
        token = verifyCode,
        username = username,
        password = password,
        email = email,
        firstName = firstName,
        zipCodeId = provinceId,
        lastName = lastName,
        birthday = birthday,
        gender = gender.toString(),
        genderId = gender,
        country = AppConfig.storeCode,
        countryId = null,
        phone = phone,
        language = LocalizationHelper.getLanguage().toString(),
        typeRegis = acceptTerms
    )
}
