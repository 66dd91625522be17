/*
 * Creates a user through the users API and signs the request with an MD5 hash built from the name,
 * the password and a salt chosen by store.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.user.UsersAPI
import java.util.Locale

class UserVerifyRequest {

    /**
     * Picked once per instance from the store code. "NIP" and "STP" share one value, and any
     * unlisted code gets the default.
     */
    private val flavorSuffix: String = when (AppConfig.storeCode) {
        "NIP", "STP" -> "SIGNATURE_SALT_NIP_STP"
        "CUB" -> "" // Empty for CUB
        else -> "SIGNATURE_SALT_DEFAULT"
    }

    /**
     * Passes every field straight through to the API. Only the hash is computed here, from the raw
     * name and password.
     */
    suspend fun createUserWithVerify(
        userName: String,
        password: String,
        email: String? = null,
        phone: String? = null,
        gender: Int? = null,
        nickname: String? = null,
        firstName: String? = null,
        lastName: String? = null,
        birthYear: Int? = null,
        birthMonth: Int? = null,
        token: String? = null,
        apiKey: String? = null,
        verifyCode: String? = null,
        agreePolicy: Boolean = false
    ) = UsersAPI.createUserWithVerify(
        apiKey = apiKey,
        username = userName,
        password = password,
        email = email,
        phoneNumber = phone,
        gender = gender,
        nickName = nickname,
        firstName = firstName,
        lastName = lastName,
        birthYear = birthYear,
        hash = generateSignature(userName, password),
        birthMonth = birthMonth,
        token = token,
        verifyCode = verifyCode,
        agree_policy = agreePolicy
    )

    private fun generateSignature(userName: String, password: String): String {
        // The text is lowercased before hashing, so names or passwords that differ only in letter
        // case give the same signature.
        val source = (userName + password + flavorSuffix).lowercase(Locale.getDefault())
        return GlobalState.md5Hex(source)
    }
}
