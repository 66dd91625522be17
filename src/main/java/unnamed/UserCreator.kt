package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.user.UserCreateUserWithVerify
import com.belroto.meb.dataaccess.webservice.user.UsersAPI

/** The sign-up flows' account requests (LINE, The 1, e-mail only), sent as createUserWithVerify. */
class UserCreator {

    /** A LINE account: the LINE user id is its username's key, the password comes hashed. */
    suspend fun createUserWithVerify(
        uid: String,
        password: String,
        firstName: String,
        lastName: String,
        gender: Int,
        addressCustomerId: Int,
        email: String,
        phoneNumber: String,
        pictureUrl: String,
        getAllNewsLetter: Boolean
    ): Result<UserCreateUserWithVerify.Fail, Boolean> = UsersAPI.createUserWithVerify(
        UserCreateUserWithVerify.Request(
            username = uid,
            password = password,
            display_name = firstName,
            email = email,
            firstname = firstName,
            lastname = lastName,
            gender = gender,
            news_letter = if (getAllNewsLetter) 1 else 0,
            is_hash_password = 1,
            customer_mobile_id = phoneNumber.takeIf { it.isNotEmpty() },
            line_user_id = pictureUrl
        )
    )

    /** A The 1 account: its mobile customer id ties it to the card; the PIN comes hashed. */
    suspend fun createUser(
        username: String,
        password: String,
        firstName: String,
        familyName: String,
        genderOptionId: Int,
        appToken: String,
        deviceToken: String,
        referenceOptionId: Int,
        userTypeId: Int,
        customerMobileId: String?
    ): Result<UserCreateUserWithVerify.Fail, Boolean> = UsersAPI.createUserWithVerify(
        UserCreateUserWithVerify.Request(
            username = username,
            password = password,
            display_name = firstName,
            email = null,
            firstname = firstName,
            lastname = familyName,
            gender = genderOptionId,
            news_letter = 0,
            verify_code = appToken,
            is_hash_password = 1,
            customer_mobile_id = customerMobileId
        )
    )

    /** A device (guest) account: the generated name its caller passes as [email] is its username; it has no e-mail. */
    suspend fun createUserWithVerify(email: String?, password: String?, integer: Int): Result<UserCreateUserWithVerify.Fail, Boolean> =
        UsersAPI.createUserWithVerify(
            UserCreateUserWithVerify.Request(
                username = email.orEmpty(),
                password = password.orEmpty(),
                display_name = email,
                email = null,
                gender = null,
                news_letter = integer
            )
        )
}

/** The The 1 sign-up's name for the account requests. */
typealias UserCreateRequest = UserCreator

/** The e-mail sign-up's name for the account requests. */
typealias CreateUserWithVerifyService = UserCreator
