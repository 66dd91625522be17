/*
 * Calls the Apple sign-in endpoints and turns each raw reply into a Result holding either an
 * AuthToken or one LoginFailure. login and createUser follow the same path. A success carrying a
 * token becomes AuthToken. A success without a token, or a reply with neither field set, becomes
 * NetworkFailure. Each failure subtype is mapped by a when expression. Only login can return
 * UserNotFoundFailure, which carries the Apple user id, the email and the device id, all of which
 * createUser also takes.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.apple.AppleAPI
import com.belroto.meb.dataaccess.webservice.apple.UserCreateUserByApple
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLoginStartByApple

class LoginWithApple {
    /**
     * NetworkFailure and DeviceLimitFailure are singletons. The other failures carry a message, a
     * server code or user details.
     */
    sealed class LoginFailure {
        object NetworkFailure : LoginFailure()
        object DeviceLimitFailure : LoginFailure()
        class MessageFailure(val message: String) : LoginFailure()
        class ErrorFailure(val message: String) : LoginFailure()
        /**
         * Holds only the server code, with no message text.
         */
        class ErrorCodeFailure(val code: Int) : LoginFailure()
        /**
         * encDeviceId is copied from the login argument, not taken from the server reply.
         */
        class UserNotFoundFailure(
            val appleUserId: String, val appleUserEmail: String, val encDeviceId: String
        ) : LoginFailure()
    }

    /**
     * Holds the session token that a successful login or account creation returns.
     */
    class AuthToken(val token: String)

    /**
     * Suspends for the API call. All five arguments go straight to the endpoint, and the reply is
     * then mapped.
     */
    suspend fun login(
        appleUserId: String,
        appleUserEmail: String,
        encDeviceId: String,
        name: String,
        version: String
    ): Result<LoginFailure, AuthToken> {
        /**
         * success is checked before failure, so a reply with both set is read as success.
         */
        return AppleAPI.userLoginStartByApple(
            appleUserId, appleUserEmail, encDeviceId, name, version
        ).run {
            // A success without a token counts as NetworkFailure, not as success.
            success?.let { data ->
                data.token?.let { AuthToken(it).asSuccess<AuthToken>() }
                    ?: LoginFailure.NetworkFailure.asFailure<LoginFailure>()
            } ?: failure?.let {
                // Timeouts and network errors both become NetworkFailure, so callers cannot tell
                // them apart.
                when (it) {
                    // The when is an expression with no else, so it compiles only while every Fail
                    // subtype is mapped. Cases without is compare by equality with singleton
                    // objects. Cases with is smart-cast it so that their code, description or ids
                    // can be read.
                    UserLoginStartByApple.Fail.ConnectionTimeOut ->
                        LoginFailure.NetworkFailure.asFailure<LoginFailure>()
                    is UserLoginStartByApple.Fail.GsonError ->
                        LoginFailure.MessageFailure(it.description).asFailure<LoginFailure>()
                    is UserLoginStartByApple.Fail.FailWithErrorCode.UserIsDisabled ->
                        LoginFailure.ErrorCodeFailure(it.code).asFailure<LoginFailure>()
                    is UserLoginStartByApple.Fail.FailWithErrorCode.UserIsDeleted ->
                        LoginFailure.ErrorCodeFailure(it.code).asFailure<LoginFailure>()
                    // DeviceLimit becomes its own DeviceLimitFailure rather than an
                    // ErrorCodeFailure, so callers can match it without a code. Unknown joins
                    // description and code; for example, "Server busy" with 503 gives "Server busy
                    // (503)".
                    UserLoginStartByApple.Fail.FailWithErrorCode.DeviceLimit ->
                        LoginFailure.DeviceLimitFailure.asFailure<LoginFailure>()
                    is UserLoginStartByApple.Fail.FailWithErrorCode.Unknown ->
                        LoginFailure.MessageFailure(it.description + " (" + it.code + ")")
                            .asFailure<LoginFailure>()
                    // When neither success nor failure is set, the trailing fallback yields
                    // NetworkFailure.
                    UserLoginStartByApple.Fail.NetworkError ->
                        LoginFailure.NetworkFailure.asFailure<LoginFailure>()
                    is UserLoginStartByApple.Fail.FailWithErrorCode.UserNotFound ->
                        LoginFailure.UserNotFoundFailure(
                            it.appleUserId,
                            it.appleUserEmail,
                            encDeviceId
                        ).asFailure<LoginFailure>()
                }
            } ?: LoginFailure.NetworkFailure.asFailure<LoginFailure>()
        }
    }

    /**
     * Registers a new account for an Apple user and maps the reply the same way login does, with a
     * different set of failures.
     */
    suspend fun createUser(
        appleUserId: String,
        appleUserEmail: String,
        isPrivateEmail: Boolean,
        encDeviceId: String,
        firstName: String,
        lastName: String
    ): Result<LoginFailure, AuthToken> {
        // isPrivateEmail and the separate first and last names go straight to the endpoint, along
        // with the ids.
        return AppleAPI.userCreateUserByApple(
            appleUserId,
            appleUserEmail,
            isPrivateEmail,
            encDeviceId,
            firstName,
            lastName
        )
            .run {
                // As in execute, a missing token is a NetworkFailure.
                success?.let { data ->
                    data.token?.let { AuthToken(it).asSuccess<AuthToken>() }
                        ?: LoginFailure.NetworkFailure.asFailure<LoginFailure>()
                } ?: failure?.let {
                    // As in login, this when is an exhaustive expression, so a new
                    // UserCreateUserByApple Fail subtype stops compilation until it is mapped.
                    when (it) {
                        // No UserNotFound branch here, so MessageFailure and ErrorCodeFailure cover
                        // the remaining server errors.
                        UserCreateUserByApple.Fail.ConnectionTimeOut ->
                            LoginFailure.NetworkFailure.asFailure<LoginFailure>()
                        is UserCreateUserByApple.Fail.GsonError ->
                            LoginFailure.MessageFailure(it.description).asFailure<LoginFailure>()
                        is UserCreateUserByApple.Fail.FailWithErrorCode.AlreadyHaveEmail ->
                            LoginFailure.ErrorCodeFailure(it.code).asFailure<LoginFailure>()
                        is UserCreateUserByApple.Fail.FailWithErrorCode.CreateUserError ->
                            LoginFailure.ErrorCodeFailure(it.code).asFailure<LoginFailure>()
                        // AlreadyHaveEmail and CreateUserError pass their server code on as
                        // ErrorCodeFailure. DeviceLimit keeps its own failure type, as it does in
                        // login.
                        UserCreateUserByApple.Fail.FailWithErrorCode.DeviceLimit ->
                            LoginFailure.DeviceLimitFailure.asFailure<LoginFailure>()
                        is UserCreateUserByApple.Fail.FailWithErrorCode.Unknown ->
                            LoginFailure.MessageFailure(it.description + " (" + it.code + ")")
                                .asFailure<LoginFailure>()
                        // A timeout and a network error give the same NetworkFailure, so callers
                        // cannot tell them apart.
                        UserCreateUserByApple.Fail.NetworkError ->
                            LoginFailure.NetworkFailure.asFailure<LoginFailure>()
                    }
                } ?: LoginFailure.NetworkFailure.asFailure<LoginFailure>()
            }
    }
}
