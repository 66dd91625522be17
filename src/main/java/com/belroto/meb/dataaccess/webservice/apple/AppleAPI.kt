/*
 * Wraps three Apple sign-in web calls as suspend functions that return typed Result values:
 * creating a user, starting a login, and linking an existing user to an Apple account. Each
 * function builds a request object, sends it through callSecureSuspend under an operation name,
 * and maps a failed call straight to NetworkError. A reply is decoded with JsonCodec into a status
 * wrapper. A success status yields the payload. A failing status is matched against known error
 * codes, and any unmatched code is carried as Unknown with the server's code and description. A
 * JsonParseException becomes a failure built from Status.getGsonExceptionStatus.
 */
package com.belroto.meb.dataaccess.webservice.apple

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.asynctask.webservice.StatusOnlyResponse
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLoginStartByApple
import com.dorvoza.lib.gsonx.JsonParseException
import unnamed.JsonCodec
import unnamed.SecureApiClient
import com.google.gson.reflect.TypeToken
import unnamed.toJson

/**
 * The call machinery, including callSecureSuspend, comes from SecureApiClient; among the fields
 * declared here, the three public functions share only API_NAME.
 */
object AppleAPI : SecureApiClient() {

    private const val API_NAME = "Apple"

    /**
     * Reports the same label that the parse-error handlers below pass to
     * Status.getGsonExceptionStatus.
     */
    override fun getAPIName() = API_NAME

    suspend fun userCreateUserByApple(appleUserId: String,
                                      appleUserEmail: String,
                                      acceptAgreement: Boolean,
                                      deviceId: String,
                                      deviceName: String,
                                      pushDeviceToken: String): Result<UserCreateUserByApple.Fail, UserCreateUserByApple.Data> {
        // The Boolean agreement flag is sent as an Int: true becomes 1 and false becomes 0.
        val request = UserCreateUserByApple.Request(deviceId,
            deviceName,
            pushDeviceToken,
            appleUserId,
            appleUserEmail,
            if(acceptAgreement) 1 else 0)
        val result = callSecureSuspend("userCreateUserByApple", request)
        // A failed call is not inspected further; it becomes NetworkError without any reply being
        // read.
        return if (result.isFailure()) {
            UserCreateUserByApple.Fail.NetworkError.asFailure()
        } else {
            try {
                // The anonymous TypeToken subclass keeps the generic argument ResponseBody<Data>
                // at runtime, which a plain class literal would lose to type erasure.
                val type = object : TypeToken<ResponseBody<UserCreateUserByApple.Data>>() {}.type
                val response = JsonCodec.fromJson<ResponseBody<UserCreateUserByApple.Data>>(result.success!!, type)
                if (response.status.success) {
                    // A success status whose data is missing or null is reported as
                    // ConnectionTimeOut rather than as a success.
                    response.data?.asSuccess() ?: UserCreateUserByApple.Fail.ConnectionTimeOut.asFailure()
                } else {
                    // Known codes map to fixed failures, so errorCode 10 gives DeviceLimit; any
                    // other code, say 42, gives Unknown(42, description).
                    when (response.status.errorCode) {
                        UserCreateUserByApple.ErrorCode.AlreadyHaveEmail.code -> UserCreateUserByApple.Fail.FailWithErrorCode.AlreadyHaveEmail.asFailure()
                        UserCreateUserByApple.ErrorCode.CreateUserError.code -> UserCreateUserByApple.Fail.FailWithErrorCode.CreateUserError.asFailure()
                        UserCreateUserByApple.ErrorCode.DeviceLimit.code -> UserCreateUserByApple.Fail.FailWithErrorCode.DeviceLimit.asFailure()
                        else -> {
                            UserCreateUserByApple.Fail.FailWithErrorCode.Unknown(response.status.errorCode,
                                response.status.description).asFailure()
                        }
                    }
                }
            } catch (e: JsonParseException) {
                // The request is serialized again so the error status can describe what was sent;
                // GsonError keeps only that status's description.
                UserCreateUserByApple.Fail.
                    GsonError(Status.getGsonExceptionStatus(API_NAME, "userCreateUserByApple", request.toJson(), e).description).
                    asFailure()
            }
        }
    }

    suspend fun userLoginStartByApple(
        name: String,
        email: String,
        appleToken: String,
        username: String,
        deviceId: String
    ): Result<UserLoginStartByApple.Fail, UserLoginStartByApple.Data> {
        val request = UserLoginStartByApple.Request(name,
            email,
            appleToken,
            username,
            deviceId)
        val result = callSecureSuspend("userLoginStartByApple", request)
        return if (result.isFailure()) {
            UserLoginStartByApple.Fail.NetworkError.asFailure()
        } else {
            try {
                val type = object : TypeToken<ResponseBody<UserLoginStartByApple.Data>>() {}.type
                val response = JsonCodec.fromJson<ResponseBody<UserLoginStartByApple.Data>>(result.success!!,
                    type)
                if (response.status.success) {
                    response.data?.asSuccess() ?: UserLoginStartByApple.Fail.ConnectionTimeOut.asFailure()
                } else {
                    // Every branch of this when yields a Fail value, and asFailure is applied once
                    // to the whole expression at its end.
                    when (response.status.errorCode) {
                        UserLoginStartByApple.ErrorCode.UserIsDisabled.code -> UserLoginStartByApple.Fail.FailWithErrorCode.UserIsDisabled
                        UserLoginStartByApple.ErrorCode.UserIsDeleted.code -> UserLoginStartByApple.Fail.FailWithErrorCode.UserIsDeleted
                        UserLoginStartByApple.ErrorCode.ErrorDeviceLimit.code -> UserLoginStartByApple.Fail.FailWithErrorCode.DeviceLimit
                        // UserNotFound is produced only when the reply also carries both
                        // apple_user_id and apple_user_email; if either is null, the same code is
                        // reported as Unknown with the server's description.
                        UserLoginStartByApple.ErrorCode.NotFoundUser.code -> {
                            val appleUserId = response.data?.apple_user_id
                            val appleUserEmail = response.data?.apple_user_email
                            if (appleUserId != null && appleUserEmail != null) {
                                UserLoginStartByApple.Fail.FailWithErrorCode.UserNotFound(response.status.errorCode,
                                    appleUserId,
                                    appleUserEmail)
                            } else {
                                UserLoginStartByApple.Fail.FailWithErrorCode.Unknown(response.status.errorCode,
                                    response.status.description)
                            }
                        }
                        else -> {
                            UserLoginStartByApple.Fail.FailWithErrorCode.Unknown(response.status.errorCode,
                                response.status.description)
                        }
                    }.asFailure()
                }
            } catch (e: JsonParseException) {
                UserLoginStartByApple.Fail.
                    GsonError(Status.getGsonExceptionStatus(API_NAME, "userLoginStartByApple", request.toJson(), e).description).
                    asFailure()
            }
        }
    }

    suspend fun userMatchUserToApple(token: String,
                                     appleToken: String,
                                     username: String): Result<UserMatchUserToApple.Fail, Boolean> {
        // The arguments are passed in the order token, username, appleToken, which differs from
        // the order of this function's parameters.
        val request = UserMatchUserToApple.UserMatchUserToAppleRequest(token, username, appleToken)

        val result = callSecureSuspend("userMatchUserToApple", request)
        return if (result.isFailure()) {
            UserMatchUserToApple.Fail.NetworkError.asFailure()
        } else {
            try {
                // This reply has no payload, so only the status is decoded, and success is
                // reported as true.
                val type = object : TypeToken<StatusOnlyResponse>() {}.type
                val response = JsonCodec.fromJson<StatusOnlyResponse>(result.success!!, type)
                if (response.status.success) {
                    true.asSuccess()
                } else {
                    // Only the two already-matched conflicts are recognised here; any other code
                    // becomes Unknown with the server's code and description.
                    when {
                        response.status.errorCode ==
                                UserMatchUserToApple.ErrorCode.ThisAppleAccountAlreadyMatchWithMeb.code ->
                            UserMatchUserToApple.Fail.FailWithErrorCode.ThisAppleAccountAlreadyMatchWithMeb.asFailure()
                        response.status.errorCode == UserMatchUserToApple.ErrorCode.ThisUserAlreadyMatchWithAppleAccount.code ->
                            UserMatchUserToApple.Fail.FailWithErrorCode.ThisUserAlreadyMatchWithAppleAccount.asFailure()
                        else -> UserMatchUserToApple.Fail.FailWithErrorCode.Unknown(
                            response.status.errorCode,
                            response.status.description).asFailure()
                    }
                }
            } catch (e: JsonParseException) {
                // Unlike the other two calls, a parse error here becomes Unknown, carrying both
                // the code and the description of the generated error status.
                val errorStatus = Status.getGsonExceptionStatus(API_NAME,
                    "userMatchUserToApple",
                    request.toJson(),
                    e)
                UserMatchUserToApple.Fail.
                    FailWithErrorCode.Unknown(errorStatus.errorCode,
                    errorStatus.description).asFailure()
            }
        }
    }

}
