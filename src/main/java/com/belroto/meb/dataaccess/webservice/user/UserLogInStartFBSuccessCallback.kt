/*
 * Parses the raw JSON reply of the Facebook login-start call and resumes the waiting coroutine
 * with one Result. A successful status with data becomes success. A failed status is matched by
 * its description against the known ErrorMessage entries, and each entry maps to the Fail of the
 * same name. Any description not in the list becomes Unknown. A JSON parse error becomes an
 * Unknown failure, built from a status that names the service, the method and the serialized
 * request.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLogInStartFB
import com.dorvoza.lib.gsonx.JsonParseException

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.fromJson
import unnamed.requestToString

/**
 * method and request are used only to describe a parse failure; they play no part in a successful
 * parse.
 */
internal class UserLogInStartFBSuccessCallback(
    private val continuation: Continuation<Result<UserLogInStartFB.Fail, UserLogInStartFB.Data>>,
    private val method: String,
    private val request: UserLogInStartFB.Request
) : OnSuccessCallback<String> {
    /**
     * Each path through the try or the catch calls resume once; exception types other than
     * JsonParseException are not caught here.
     */
    override fun onSuccess(it: String) {
        try {
            val body = it.fromJson<ResponseBody<UserLogInStartFB.Data>>(
                UserLogInStartFBParseTypeToken().type
            )
            val status = body.status
            val data = if (status.success) {
                // A success status whose data is null is still reported as NetworkFail, not as a
                // success.
                body.data?.asSuccess() ?: UserLogInStartFB.Fail.NetworkFail.asFailure()
            } else when (status.description) {
                UserLogInStartFB.ErrorMessage.AppIdDontMatchAppId.errorMessages -> UserLogInStartFB.Fail.AppIdDontMatchAppId.asFailure()
                UserLogInStartFB.ErrorMessage.InvalidFacebookToken.errorMessages -> UserLogInStartFB.Fail.InvalidFacebookToken.asFailure()
                UserLogInStartFB.ErrorMessage.NotFoundUser.errorMessages -> UserLogInStartFB.Fail.NotFoundUser.asFailure()
                // This is the only failure that carries data: the email from the response body,
                // which may be null here.
                UserLogInStartFB.ErrorMessage.NotFoundUserAndDuplicatedEmail.errorMessages -> UserLogInStartFB.Fail.NotFoundUserAndDuplicatedEmail(
                    body.data?.email
                ).asFailure()
                UserLogInStartFB.ErrorMessage.CannotAccessDataEmail.errorMessages -> UserLogInStartFB.Fail.CannotAccessDataEmail.asFailure()
                UserLogInStartFB.ErrorMessage.DataError.errorMessages -> UserLogInStartFB.Fail.DataError.asFailure()
                UserLogInStartFB.ErrorMessage.InvalidDeviceID.errorMessages -> UserLogInStartFB.Fail.InvalidDeviceID.asFailure()
                UserLogInStartFB.ErrorMessage.InvalidAppID.errorMessages -> UserLogInStartFB.Fail.InvalidAppID.asFailure()
                UserLogInStartFB.ErrorMessage.InvalidAppPlatform.errorMessages -> UserLogInStartFB.Fail.InvalidAppPlatform.asFailure()
                UserLogInStartFB.ErrorMessage.InvalidAppVer.errorMessages -> UserLogInStartFB.Fail.InvalidAppVer.asFailure()
                UserLogInStartFB.ErrorMessage.InvalidDeviceToken.errorMessages -> UserLogInStartFB.Fail.InvalidDeviceToken.asFailure()
                UserLogInStartFB.ErrorMessage.NotFoundAppIdFromFacebookToken.errorMessages -> UserLogInStartFB.Fail.NotFoundAppIdFromFacebookToken.asFailure()
                UserLogInStartFB.ErrorMessage.FBCannotGetFacebookTokenForBusiness.errorMessages -> UserLogInStartFB.Fail.FBCannotGetFacebookTokenForBusiness.asFailure()
                UserLogInStartFB.ErrorMessage.FBUserDisabled.errorMessages -> UserLogInStartFB.Fail.FBUserDisabled.asFailure()
                UserLogInStartFB.ErrorMessage.FBUserDeleted.errorMessages -> UserLogInStartFB.Fail.FBUserDeleted.asFailure()
                UserLogInStartFB.ErrorMessage.TokenIsValid.errorMessages -> UserLogInStartFB.Fail.TokenIsValid.asFailure()
                UserLogInStartFB.ErrorMessage.ErrorCreateToken.errorMessages -> UserLogInStartFB.Fail.ErrorCreateToken.asFailure()
                UserLogInStartFB.ErrorMessage.ErrorDeviceLimit.errorMessages -> UserLogInStartFB.Fail.ErrorDeviceLimit.asFailure()

                else -> {
                    // A description not listed above lands here with the server's errorCode and
                    // description kept, even if it differs only in wording.
                    UserLogInStartFB.Fail.Unknown(status.errorCode, status.description).asFailure()
                }
            }
            continuation.resume(data)
        } catch (e: JsonParseException) {
            // getGsonExceptionStatus receives the service name, the method, the serialized request
            // and the exception; the code and description it returns become an Unknown failure.
            val gsonExceptionStatus =
                Status.getGsonExceptionStatus("Users", method, request.requestToString(), e)
            val asFailure = UserLogInStartFB.Fail.Unknown(gsonExceptionStatus.errorCode, gsonExceptionStatus.description).asFailure()
            continuation.resume(asFailure)
        }
    }
}
