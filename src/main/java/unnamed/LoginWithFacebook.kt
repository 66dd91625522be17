/*
 * Logs a user in with a Facebook token and turns each web-service reply into a Result holding
 * either a LoginToken or a LoginFailure. createUser first runs the Facebook user-creation use case
 * and falls through to login only when that reports no failure. login picks one of two UsersAPI
 * endpoints by the build's APP_CODE. Each endpoint method returns the token on success or maps its
 * endpoint-specific failure type onto the shared LoginFailure cases, so callers never see the
 * endpoint failure classes.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.UsersAPI
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLogInStartFB
import com.belroto.meb.dataaccess.webservice.user.model.login.UserRemoteLoginStartFB

/**
 * Holds no state; each call goes straight to the use case or to UsersAPI.
 */
class LoginWithFacebook {
    suspend fun createUser(
        facebookToken: String,
        deviceId: String,
        appId: String,
        appVersion: String,
        isNewUser: Boolean
    ): com.belroto.meb.dataaccess.webservice.model.Result<LoginFailure, LoginToken> {
        // Only the failure side of the use case result is read. The token always comes from the
        // later login call.
        val failure = CreateUserWithFaceBookUseCase()
            .execute(facebookToken, isNewUser)
            .failure

        // Any failure returns from createUser at once, so login is never attempted after a failed
        // creation.
        failure?.let {
            return when (it) {
                is CreateUserWithFaceBookUseCase.Failure.AlreadyRegisteredFailure -> {
                    // An already registered account is reported as OtherFailure and is not logged
                    // in here.
                    LoginFailure.OtherFailure.asFailure()
                }

                is CreateUserWithFaceBookUseCase.Failure.ErrorFailure -> {
                    // The use case's own description becomes the message text.
                    LoginFailure.MessageFailure(it.description).asFailure()
                }

                is CreateUserWithFaceBookUseCase.Failure.NetworkFailure -> {
                    LoginFailure.NetworkFailure.asFailure()
                }

                is CreateUserWithFaceBookUseCase.Failure.UnknownFailure -> {
                    // This case supplies no text, so a fixed message is used.
                    LoginFailure.MessageFailure("Error : Can't get data from facebook.").asFailure()
                }
            }

        }

        // deviceId, appId and appVersion are used only from this point on, and isNewUser affects
        // only the use case.
        return login(facebookToken, deviceId, appId, appVersion)
    }

    /**
     * Builds whose APP_CODE is "NIP" use the remote login endpoint, and every other code uses the
     * standard one. Both return the same Result type, so callers need not know which one ran.
     */
    suspend fun login(
        facebookToken: String,
        deviceId: String,
        appId: String,
        appVersion: String
    ): com.belroto.meb.dataaccess.webservice.model.Result<LoginFailure, LoginToken> =
        when (BuildConfig.APP_CODE) {
            "NIP" -> {
                userRemoteLoginStartFB(facebookToken, deviceId, appId, appVersion)
            }
            else -> {
                userLoginStartFB(facebookToken, deviceId, appId, appVersion)
            }
        }

    /**
     * Wraps the token string that either endpoint method takes from a successful response.
     */
    class LoginToken(val token: String)

    /**
     * The shared failure set that both endpoints map onto. MessageFailure carries text, while the
     * object cases carry none.
     */
    sealed class LoginFailure {
        object NetworkFailure : LoginFailure()

        /**
         * Hands back the token and device id the call was made with, so the caller has them after
         * a not-found reply from either endpoint.
         */
        class NotFoundUserFailure(
            val facebookToken: String,
            val deviceId: String
        ) : LoginFailure()

        class MessageFailure(val message: String) : LoginFailure()

        class ErrorMessageFailure(val message: String) : LoginFailure()

        object OtherFailure : LoginFailure()

        /**
         * Produced by the ErrorDeviceLimit failure of both endpoints.
         */
        object DeviceLimitFailure : LoginFailure()
    }

    suspend fun userLoginStartFB(
        facebookToken: String,
        deviceId: String,
        appId: String,
        appVersion: String
    ): com.belroto.meb.dataaccess.webservice.model.Result<LoginFailure, LoginToken> {

        // The reply is checked for success first, so a success value is returned before any
        // failure is looked at.
        val result = UsersAPI.userLoginStartFB(facebookToken, deviceId, appId, appVersion)

        result.success?.let {
            return LoginToken(it.token).asSuccess()
        }

        // The failure is bound to a name so the NotFoundUserAndDuplicatedEmail and Unknown
        // branches can read its email and description. Most other cases turn the failure class
        // name into the message text; for example, InvalidAppID becomes
        // MessageFailure("InvalidAppID").
        return when (val failure = result.failure) {
            is UserLogInStartFB.Fail.ErrorCreateToken -> LoginFailure.MessageFailure("ErrorCreateToken").asFailure()
            is UserLogInStartFB.Fail.ErrorDeviceLimit -> LoginFailure.DeviceLimitFailure.asFailure()
            is UserLogInStartFB.Fail.NotFoundUser -> {
                // A not-found user gets its own case instead of text, so callers can tell it apart
                // from other errors.
                LoginFailure.NotFoundUserFailure(
                    facebookToken,
                    deviceId
                ).asFailure()
            }
            is UserLogInStartFB.Fail.AppIdDontMatchAppId -> LoginFailure.MessageFailure("AppIdDontMatchAppId").asFailure()
            is UserLogInStartFB.Fail.InvalidFacebookToken -> LoginFailure.MessageFailure("InvalidFacebookToken").asFailure()

            is UserLogInStartFB.Fail.NotFoundUserAndDuplicatedEmail -> LoginFailure.MessageFailure(
                "Fail to login : Your facebook e-mail ${failure.email} have been used with another meb account. If that e-mail is yours, please login to that account and link to your facebook account later."
            ).asFailure()
            is UserLogInStartFB.Fail.CannotAccessDataEmail -> LoginFailure.MessageFailure("CannotAccessDataEmail").asFailure()
            is UserLogInStartFB.Fail.DataError -> LoginFailure.MessageFailure("DataError").asFailure()
            is UserLogInStartFB.Fail.InvalidDeviceID -> LoginFailure.MessageFailure("InvalidDeviceID").asFailure()
            is UserLogInStartFB.Fail.InvalidAppID -> LoginFailure.MessageFailure("InvalidAppID").asFailure()
            is UserLogInStartFB.Fail.InvalidAppPlatform -> LoginFailure.MessageFailure("InvalidAppPlatform").asFailure()
            is UserLogInStartFB.Fail.NetworkFail -> LoginFailure.NetworkFailure.asFailure()
            is UserLogInStartFB.Fail.InvalidAppVer -> LoginFailure.MessageFailure("InvalidAppVer").asFailure()
            is UserLogInStartFB.Fail.InvalidDeviceToken -> LoginFailure.MessageFailure("InvalidDeviceToken").asFailure()
            is UserLogInStartFB.Fail.NotFoundAppIdFromFacebookToken -> LoginFailure.MessageFailure("Fail to login, please try again.").asFailure()
            is UserLogInStartFB.Fail.FBCannotGetFacebookTokenForBusiness -> LoginFailure.MessageFailure("FBCannotGetFacebookTokenForBusiness").asFailure()
            is UserLogInStartFB.Fail.FBUserDisabled -> LoginFailure.MessageFailure("FBUserDisabled").asFailure()
            is UserLogInStartFB.Fail.FBUserDeleted -> LoginFailure.MessageFailure("FBUserDeleted").asFailure()
            is UserLogInStartFB.Fail.TokenIsValid -> LoginFailure.MessageFailure("TokenIsValid").asFailure()
            is UserLogInStartFB.Fail.Unknown -> LoginFailure.MessageFailure(failure.description)
                .asFailure()
            // A reply with neither a success nor a failure is treated as a network failure.
            null -> LoginFailure.NetworkFailure.asFailure()
        }
    }

    suspend fun userRemoteLoginStartFB(
        facebookToken: String,
        deviceId: String,
        appId: String,
        appVersion: String
    ): com.belroto.meb.dataaccess.webservice.model.Result<LoginFailure, LoginToken> {

        // Same flow as userLoginStartFB, but against the remote endpoint with its own failure
        // type.
        val result = UsersAPI.userRemoteLoginStartFB(facebookToken, deviceId, appId, appVersion)

        result.success?.let {
            return LoginToken(it.token).asSuccess()
        }

        // No branch reads failure fields, so the subject is not bound. Unknown gets the fixed text
        // "UnknownError" instead of a description.
        return when (result.failure) {
            is UserRemoteLoginStartFB.Fail.NotFound -> LoginFailure.NotFoundUserFailure(
                facebookToken,
                deviceId
            ).asFailure()
            is UserRemoteLoginStartFB.Fail.InvalidInputFacebookToken -> {
                LoginFailure.MessageFailure("InvalidInputFacebookToken").asFailure()
            }
            is UserRemoteLoginStartFB.Fail.InvalidInputDeviceId -> LoginFailure.MessageFailure("InvalidInputDeviceId")
                .asFailure()
            is UserRemoteLoginStartFB.Fail.InvalidInputAppId -> LoginFailure.MessageFailure("InvalidInputAppId")
                .asFailure()
            is UserRemoteLoginStartFB.Fail.InvalidInputAppPlatform -> {
                LoginFailure.MessageFailure("InvalidInputAppPlatform").asFailure()
            }
            is UserRemoteLoginStartFB.Fail.InvalidInputAppVer -> LoginFailure.MessageFailure("InvalidInputAppVer")
                .asFailure()
            is UserRemoteLoginStartFB.Fail.InvalidInputPushDeviceToken -> {
                LoginFailure.MessageFailure("InvalidInputPushDeviceToken").asFailure()
            }
            is UserRemoteLoginStartFB.Fail.CannotLoginWithFacebook -> {
                LoginFailure.MessageFailure("CannotLoginWithFacebook").asFailure()
            }
            is UserRemoteLoginStartFB.Fail.NotFoundUserInfoFromFacebookToken -> {
                LoginFailure.MessageFailure("NotFoundUserInfoFromFacebookToken").asFailure()
            }
            is UserRemoteLoginStartFB.Fail.CannotConnectToServer -> {
                // CannotConnectToServer becomes a MessageFailure, not a NetworkFailure; only
                // NetworkFail and a missing failure map to NetworkFailure.
                LoginFailure.MessageFailure("CannotConnectToServer").asFailure()
            }
            is UserRemoteLoginStartFB.Fail.NotFoundFacebookEmailToLogin -> {
                LoginFailure.MessageFailure("NotFoundFacebookEmailToLogin").asFailure()
            }
            is UserRemoteLoginStartFB.Fail.TokenIsValid -> LoginFailure.MessageFailure("TokenIsValid")
                .asFailure()
            is UserRemoteLoginStartFB.Fail.ErrorCreateToken -> {
                LoginFailure.MessageFailure("ErrorCreateToken").asFailure()
            }
            is UserRemoteLoginStartFB.Fail.NetworkFail -> LoginFailure.NetworkFailure.asFailure()
            is UserRemoteLoginStartFB.Fail.ErrorDeviceLimit -> LoginFailure.DeviceLimitFailure.asFailure()
            is UserRemoteLoginStartFB.Fail.Unknown -> LoginFailure.MessageFailure("UnknownError").asFailure()
            // As in userLoginStartFB, a reply with no success and no failure is reported as a
            // network failure.
            null -> LoginFailure.NetworkFailure.asFailure()
        }
    }
}
