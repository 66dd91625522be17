/*
 * Defines the request, success payload and failure types for starting a login with a Facebook
 * token. Request carries the token plus device identifiers, Data is the decoded success body, Fail
 * lists the outcomes a caller can branch on, and ErrorMessage holds the server message strings
 * that pair with most Fail cases. Unlike the Apple and Line variants, failures here are keyed by
 * message string rather than by a numeric code.
 */
package com.belroto.meb.dataaccess.webservice.user.model.login

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.google.gson.annotations.SerializedName

class UserLogInStartFB {
    /**
     * There is no SerializedName here, so a field-name-based serializer writes these snake_case
     * property names as the keys, and renaming a property changes the key that is sent.
     */
    data class Request(
        val facebook_token : String,
        val device_id : String,
        val device_name : String,
        val push_device_token: String
    ) : BaseRequest()

    /**
     * Each SerializedName fixes the JSON key, so the Kotlin names can change freely.
     * hasBooksInShelf is a String here, not a Boolean as in the Apple and Line payloads. Gson does
     * not enforce Kotlin nullability, so a missing key can still leave a null in these non-null
     * properties.
     */
    data class Data(
        @SerializedName("token")
        val token: String,
        @SerializedName("has_books_in_shelf")
        val hasBooksInShelf: String,
        @SerializedName("id")
        val id: String,
        @SerializedName("token_for_business")
        val tokenForBusiness: String,
        @SerializedName("email")
        val email: String,
        @SerializedName("first_name")
        val firstName: String,
        @SerializedName("last_name")
        val lastName: String,
        @SerializedName("gender")
        val gender: String,
        @SerializedName("name")
        val name: String
    )

    /**
     * Because Fail is sealed, a when over it must cover all twenty cases; every case except
     * NotFoundUserAndDuplicatedEmail and Unknown is a singleton with no data.
     */
    sealed class Fail {
        object AppIdDontMatchAppId: Fail()
        object InvalidFacebookToken: Fail()
        object NotFoundUser: Fail()
        class NotFoundUserAndDuplicatedEmail(val email: String?): Fail()
        object CannotAccessDataEmail: Fail()
        object DataError: Fail()
        object InvalidDeviceID: Fail()
        object InvalidAppID: Fail()
        object InvalidAppPlatform: Fail()
        object InvalidAppVer: Fail()
        object InvalidDeviceToken: Fail()
        object NotFoundAppIdFromFacebookToken: Fail()
        object FBCannotGetFacebookTokenForBusiness: Fail()
        object FBUserDisabled: Fail()
        object FBUserDeleted: Fail()
        object TokenIsValid: Fail()
        object ErrorCreateToken: Fail()
        object ErrorDeviceLimit: Fail()
        /**
         * NetworkFail and Unknown have no counterpart in ErrorMessage.
         */
        object NetworkFail: Fail()
        class Unknown(val code: Int, val description: String): Fail()
    }

    /**
     * Every entry shares its name with a Fail case, but the strings do not always echo that name
     * (InvalidFacebookToken holds a not-found-user-info message), so the entry name cannot be used
     * to rebuild the string.
     */
    enum class ErrorMessage(val errorMessages: String) {
        AppIdDontMatchAppId("USERUserLoginStartFBAppIdDontMatchAppId"),
        InvalidFacebookToken("USERUserLoginStartNotFoundUserInfoFromFacebookToken"),
        NotFoundUser("USERUserLoginStartFBNotFoundUser"),
        NotFoundUserAndDuplicatedEmail("USERUserLoginStartFBNotFoundUserAndDuplicatedEmail"),
        CannotAccessDataEmail("USERUserLoginStartFBCannotAccessDataEmail"),
        DataError("USERUserLoginStartDataError"),
        InvalidDeviceID("USERUserLoginStartInvalidDeviceID"),
        InvalidAppID("USERUserLoginStartInvalidAppID"),
        InvalidAppPlatform("USERUserLoginStartInvalidAppPlatform"),
        InvalidAppVer("USERUserLoginStartInvalidAppVer"),
        InvalidDeviceToken("USERUserLoginStartInvalidDeviceToken"),
        NotFoundAppIdFromFacebookToken("USERUserLoginStartNotFoundAppIdFromFacebookToken"),
        FBCannotGetFacebookTokenForBusiness("USERUserLoginStartFBCannotGetFacebookTokenForBusiness"),
        FBUserDisabled("USERUserLoginStartFBUserDisabled"),
        FBUserDeleted("USERUserLoginStartFBUserDeleted"),
        TokenIsValid("USERUserLoginStartTokenIsValid"),
        ErrorCreateToken("USERUserLoginStartErrorCreateToken"),
        ErrorDeviceLimit("USERUserLoginStartErrorDeviceLimit")
    }
}
