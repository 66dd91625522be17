/*
 * Performs LINE-based login, with optional account creation first, and turns each API result into
 * either a LoginToken or a LoginFailure. createUserWithLineAndAutoLogin runs
 * CreateUserWithLineUseCase and calls execute only when that reports no failure. A registration
 * failure becomes a LoginFailure without any login request being sent. execute passes the LINE
 * access token and device details to UsersAPI.userLoginStartByLine and maps each failure kind to
 * one LoginFailure subtype. The class has no fields, so each call is independent.
 */
package unnamed

import unnamed.StringResources.orDefault
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.UsersAPI
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLoginStartByLine

class LoginWithLine {

    /**
     * ユーザを新規作成し、成功した場合はLINEでログインする。作成に失敗した場合はLoginFailureに変換して返却
     */
    suspend fun createUserWithLineAndAutoLogin(userId: String, deviceId: String, lineAccessToken: String,
                                               encDeviceId: String, deviceName: String, deviceToken: String, autoLogin: Boolean): Result<LoginFailure, LoginToken> {
        // ユーザアカウントを新規作成
        val registerResult = CreateUserWithLineUseCase().execute(userId, deviceId, autoLogin)
        val registerFailure = registerResult.failure
        // A non-null failure ends the flow here. The when is used as an expression, so every
        // CreateUserResult case must have a branch.
        if (registerFailure != null) {
            return when (registerFailure) {
                CreateUserWithLineUseCase.CreateUserResult.NetworkFail -> LoginFailure.NetworkFailure
                // An existing account yields PendingSignup, which carries the userId and deviceId
                // passed in.
                CreateUserWithLineUseCase.CreateUserResult.UserAlreadyExists -> LoginFailure.PendingSignup(userId, deviceId)
                is CreateUserWithLineUseCase.CreateUserResult.Failure -> LoginFailure.MessageFailure(registerFailure.description)
            }.asFailure()
        }
        // Login uses only the LINE token and device fields. userId, deviceId and autoLogin serve
        // solely for account creation.
        return execute(lineAccessToken, encDeviceId, deviceName, deviceToken)
    }

    /**
     * LINEとのOauth連携ログイン
     */
    suspend fun execute(lineAccessToken: String, encDeviceId: String, deviceName: String, deviceToken: String): Result<LoginFailure, LoginToken> {
        val result = UsersAPI.userLoginStartByLine(lineAccessToken, encDeviceId, deviceName, deviceToken)
        val success = result.success
        if (success != null) {
            // A success that has no token is still reported as NetworkFailure.
            return success.token?.let { LoginToken(it).asSuccess() } ?: LoginFailure.NetworkFailure.asFailure()
        }
        // This is reached when success is null. As an expression, the when must map null and every
        // Fail case to a LoginFailure.
        return when (val failure = result.failure) {
            // A result with neither success nor failure is also treated as NetworkFailure.
            null,
            UserLoginStartByLine.Fail.ConnectionTimeOut,
            UserLoginStartByLine.Fail.NoInternet -> LoginFailure.NetworkFailure.asFailure()
            // Matching against object constants does not smart-cast failure, so the explicit cast
            // is needed to read code. Both blocked cases pass that numeric code into
            // AccountBlocked.
            UserLoginStartByLine.Fail.UserIsDisabled,
            UserLoginStartByLine.Fail.UserIsDeleted -> LoginFailure.AccountBlocked((failure as UserLoginStartByLine.Fail).code).asFailure() // ログイン不可
            UserLoginStartByLine.Fail.DeviceLimit -> LoginFailure.DeviceLimitFailure.asFailure()
            is UserLoginStartByLine.Fail.NotFoundUser -> LoginFailure.LineRegistrationRequired(
                orDefault(failure.data?.line_user_id),
                orDefault(failure.data?.display_name),
                lineAccessToken, encDeviceId, deviceName, deviceToken
            ).asFailure()
            is UserLoginStartByLine.Fail.Unknown -> LoginFailure.MessageFailure(failure.description).asFailure()
            is UserLoginStartByLine.Fail.GsonError -> LoginFailure.ErrorFailure(failure.description).asFailure()
        }
    }

    /**
     * Wraps the token string from a successful login response.
     */
    class LoginToken(val token: String)

    sealed class LoginFailure {
        object NetworkFailure: LoginFailure()
        class AccountBlocked(val code: Int): LoginFailure()
        class PendingSignup(val userId: String?, val deviceId: String?): LoginFailure()
        class MessageFailure(val message: String): LoginFailure()
        class ErrorFailure(val message: String): LoginFailure()
        object DeviceLimitFailure: LoginFailure()
        /**
         * The LINE account must first be registered on the web page at externalUrl.
         */
        class CreateUserRequired(val username: String, val externalUrl: String): LoginFailure()
        /**
         * orDefault fills in any missing LINE user id or display name from the NotFoundUser data.
         * deviceName and deviceToken are plain constructor parameters, not stored properties.
         */
        class LineRegistrationRequired(val lineUserId: String, val lineDisplayName: String,
                                       val lineAccessToken: String, val encDeviceId: String, deviceName: String, deviceToken: String
        ): LoginFailure()
    }
}
