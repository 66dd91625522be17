/*
 * Wraps the consent web service as suspend functions that each build a request, pass it to
 * callSecure with a success callback and a failure callback, and resume the suspended coroutine
 * with a Result. In the success callback the JSON is parsed into a status and optional data: a
 * true status yields the data or a fallback failure, and a false status goes through that call's
 * error-code handler. A JsonParseException becomes a failure tagged with the API and method names.
 * The failure callback sends its code and description through the same handler. The two user calls
 * need a token from AccountManager and resume with a failure at once when it is null; the two
 * description calls send no token.
 */
package com.belroto.meb.dataaccess.webservice.consent

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.StatusOnlyResponse
import com.belroto.meb.dataaccess.webservice.consent.model.UserEditConsentAPIData
import com.belroto.meb.dataaccess.webservice.consent.model.UserGetAgreementAPIData
import com.belroto.meb.dataaccess.webservice.consent.model.UserGetAgreementDescriptionAPIData
import com.belroto.meb.dataaccess.webservice.consent.model.UserGetRegisterAgreementDescriptionAPIData
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.dorvoza.lib.gsonx.JsonParseException
import unnamed.AccountManager
import unnamed.AgreementAcceptData
import unnamed.AgreementQuery
import unnamed.ApiError
import unnamed.ConsentRepository.ConsentEditResult
import unnamed.GetAgreementError
import unnamed.RegisterDescriptionResult
import unnamed.SecureApiClient
import unnamed.ifTrue
import unnamed.otherwise
import unnamed.parse
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Singleton client; the callSecure calls go through the SecureApiClient base.
 */
internal object ConsentApi : SecureApiClient() {
    /**
     * This name and the method name are put into the failure that each call returns when parsing
     * fails.
     */
    override fun getAPIName(): String = "Consent"

    /**
     * User
     **/
    /**
     * 編輯會員同意文件狀態
     *
     * @param edits 會員同意文件的清單   List of AgreementAcceptData
     *
     * @return Result
     * [response] {
     *      "status":{"success":true}
     * }
     */
    suspend fun userEditConsent(edits: List<AgreementAcceptData>): Result<ConsentEditResult, Boolean> =
            suspendCoroutine { continuation ->
                AccountManager.getInstance().getToken()?.let { token ->
                    val req = UserEditConsentAPIData.Request(token, edits)
                    // Reached only with a non-null token. Without one, the call resumes with
                    // Cancelled and no request is sent.
                    callSecure("userEditConsent", req, {response ->
                        try {
                            // A malformed body throws JsonParseException here, and the catch below
                            // handles it.
                            response.parse<StatusOnlyResponse>().apply {
                                // A failed status is mapped with only its errorCode, so the
                                // description falls back to the handler's default of an empty
                                // string.
                                continuation.resume(status.success.ifTrue { asSuccess(true) }
                                        .otherwise { asFailure(handleUserEditConsentErrorCode(status.errorCode)) })
                            }
                        } catch (e: JsonParseException) {
                            // A body that cannot be parsed is reported as ApiError, not as a
                            // server error code.
                            continuation.resume(asFailure(ConsentEditResult.ApiError(getAPIName(), "userEditConsent")))
                        }
                    }, { code, failureDescription, _ ->
                        continuation.resume(asFailure(handleUserEditConsentErrorCode(code, failureDescription)))
                    })
                } ?: continuation.resume(asFailure(ConsentEditResult.Cancelled))
            }

    /**
     * Also used by the transport failure callback, so its code and description share these
     * mappings.
     */
    fun handleUserEditConsentErrorCode(errorCode: Int, failureDescription: String = ""): ConsentEditResult {
        return when(errorCode) {
            // CannotEditConsent is the only code that maps to Unauthorized.
            UserEditConsentAPIData.ErrorCode.CannotEditConsent.code -> ConsentEditResult.Unauthorized
            // This gives the same ServerError as the else branch, with the code and description
            // kept for the caller.
            UserEditConsentAPIData.ErrorCode.FailedToEditConsent.code -> ConsentEditResult.ServerError(errorCode, failureDescription)
            // Input validation codes also carry the raw code and description in ServerError.
            UserEditConsentAPIData.ErrorCode.InvalidAcceptStatus.code,
            UserEditConsentAPIData.ErrorCode.InvalidAgreementId.code,
            UserEditConsentAPIData.ErrorCode.InvalidAgreementList.code -> ConsentEditResult.ServerError(errorCode, failureDescription)
            // Token and user-id problems map to Cancelled, the same result as having no token on
            // the device.
            UserEditConsentAPIData.ErrorCode.InvalidToken.code,
            UserEditConsentAPIData.ErrorCode.InvalidUserId.code -> ConsentEditResult.Cancelled
            else -> {
                // Unlisted codes keep the raw code so the caller can still report it.
                ConsentEditResult.ServerError(errorCode, failureDescription)
            }
        }
    }

    /**
     * 取得會員同意文件
     *
     * @param agreementQuery 會員同意文件的類型  AgreementQuery
     * @param lastSync 更新版本號  Map<String,Int?>
     *
     * @return Result
     * [response] {
     *      "status":{"success":true},
     *      "data":UserGetAgreementAPIData.Data
     * }
     */
    suspend fun userGetAgreement(agreementQuery: AgreementQuery, lastSync: Map<String,Int?>): Result<GetAgreementError, UserGetAgreementAPIData.Data> =
            suspendCoroutine { continuation ->
                AccountManager.getInstance().getToken()?.let { token ->
                    val accountType = if (AccountManager.getInstance().getUser()?.getUserType() == 1) "user" else "publisher"
                    // Entries with a null version are dropped. For example {"a"=3, "b"=null} is
                    // sent as {"a"=3}. The accountType just above is "user" only when
                    // getUserType() is 1. It is "publisher" otherwise, including when getUser()
                    // returns null.
                    val req = UserGetAgreementAPIData.Request(token, agreementQuery.page, accountType, lastSync.entries.mapNotNull { (k, v) -> v?.let { k to it } }.toMap())
                    // Sent only when a token exists. Otherwise the call resumes with NotFoundUser.
                    callSecure("userGetAgreement", req, {response ->
                        try {
                            // Data is optional in ResponseBody, so a success status alone does not
                            // guarantee a payload.
                            response.parse<ResponseBody<UserGetAgreementAPIData.Data>>()
                                    .apply {
                                        continuation.resume(status.success.ifTrue {
                                            // A success status without data is reported as
                                            // FailedToGet, the same as the server's
                                            // FailedToGetAgreement code.
                                            if (data != null) asSuccess(data!!)
                                            else asFailure(GetAgreementError.FailedToGet)
                                        }.otherwise { asFailure(handleUserGetAgreementErrorCode(status.errorCode)) })
                                    }
                        } catch (e: JsonParseException) {
                            // Parse errors become ApiFailure with the API and method names, not a
                            // coded server error.
                            continuation.resume(asFailure(GetAgreementError.ApiFailure(getAPIName(), "userGetAgreement")))
                        }
                    }, { code, failureDescription, _ ->
                        continuation.resume(asFailure(handleUserGetAgreementErrorCode(code, failureDescription)))
                    })
                } ?: continuation.resume(asFailure(GetAgreementError.NotFoundUser))
            }

    /**
     * Used for both server status codes and transport failure codes.
     */
    fun handleUserGetAgreementErrorCode(errorCode: Int, failureDescription: String = ""): GetAgreementError {
        return when(errorCode) {
            UserGetAgreementAPIData.ErrorCode.FailedToGetAgreement.code -> GetAgreementError.FailedToGet
            // All three identity-related codes map to NotFoundUser, the same result as a missing
            // token.
            UserGetAgreementAPIData.ErrorCode.InvalidNotFoundUser.code,
            UserGetAgreementAPIData.ErrorCode.InvalidToken.code,
            UserGetAgreementAPIData.ErrorCode.InvalidUserId.code  -> GetAgreementError.NotFoundUser
            else -> GetAgreementError.ServerError(errorCode, failureDescription)
        }
    }

    /**
     * 取得會員同意文件描述
     *
     * @param list List<AgreementType>[int]
     *
     * @return Result
     * [response] {
     *      "status":{"success":true},
     *      "data":UserGetAgreementDescriptionAPIData.Data
     * }
     */
    suspend fun userGetAgreementDescription(list: List<Int>): Result<ApiError, UserGetAgreementDescriptionAPIData.Data> =
            suspendCoroutine { continuation ->
                val req = UserGetAgreementDescriptionAPIData.Request(list)
                // No token is needed; the request carries only the list of agreement type ids.
                callSecure("userGetAgreementDescription", req, {response ->
                    try {
                        // Parsed into the generic ResponseBody wrapper, whose data may be missing.
                        response.parse<ResponseBody<UserGetAgreementDescriptionAPIData.Data>>()
                                .apply {
                                    continuation.resume(status.success.ifTrue {
                                        // A success status with no data becomes ApiError.Default,
                                        // the same as the FailedToGetAgreementDescription code.
                                        if (data != null) asSuccess(data!!)
                                        else asFailure(ApiError.Default)
                                    }.otherwise { asFailure(handleUserGetAgreementDescriptionErrorCode(status.errorCode)) })
                                }
                    } catch (e: JsonParseException) {
                        // A parse failure becomes MethodFailure tagged with "Consent" and this
                        // method name.
                        continuation.resume(asFailure(ApiError.MethodFailure(getAPIName(), "userGetAgreementDescription")))
                    }
                }, { code, failureDescription, _ ->
                    continuation.resume(asFailure(handleUserGetAgreementDescriptionErrorCode(code, failureDescription)))
                })
            }

    /**
     * Used by both the status path and the transport failure path of userGetAgreementDescription.
     */
    fun handleUserGetAgreementDescriptionErrorCode(errorCode: Int, failureDescription: String = ""): ApiError {
        return when(errorCode) {
            // Both invalid-input codes map to ApiError.Empty, not to a coded error.
            UserGetAgreementDescriptionAPIData.ErrorCode.InvalidInPutAgreementTypeIdList.code,
            UserGetAgreementDescriptionAPIData.ErrorCode.InvalidAgreementTypeId.code -> ApiError.Empty
            // Unlisted codes fall through to CodedError with the raw code and description.
            UserGetAgreementDescriptionAPIData.ErrorCode.FailedToGetAgreementDescription.code -> ApiError.Default
            else -> ApiError.CodedError(errorCode, failureDescription)
        }
    }

    /**
     * 取得會員註冊服務協議文件
     *
     * @return Result
     * [response] {
     *      "status":{"success":true},
     *      "data":UserGetRegisterAgreementDescriptionAPIData.Data
     * }
     */
    suspend fun userGetRegisterAgreementDescription(): Result<RegisterDescriptionResult.Failure, UserGetRegisterAgreementDescriptionAPIData.Data> =
            suspendCoroutine { continuation ->
                val req = UserGetRegisterAgreementDescriptionAPIData.Request()
                // The request is built with no arguments and no token, so this call works before
                // login.
                callSecure("userGetRegisterAgreementDescription", req, {response ->
                    try {
                        // Parsed the same way as the other description call; the payload may still
                        // be null on success.
                        response.parse<ResponseBody<UserGetRegisterAgreementDescriptionAPIData.Data>>()
                            .apply {
                                continuation.resume(status.success.ifTrue {
                                    // A missing payload on success counts as FailedToGet, the same
                                    // as the matching server code.
                                    if (data != null) asSuccess(data!!)
                                    else asFailure(RegisterDescriptionResult.Failure.FailedToGet)
                                }.otherwise { asFailure(handleUserGetRegisterAgreementDescriptionErrorCode(status.errorCode)) })
                            }
                    } catch (e: JsonParseException) {
                        // A parse failure is reported as ApiFailure with the API and method names.
                        continuation.resume(asFailure(RegisterDescriptionResult.Failure.ApiFailure(getAPIName(), "userGetRegisterAgreementDescription")))
                    }
                }, { code, failureDescription, _ ->
                    continuation.resume(asFailure(handleUserGetRegisterAgreementDescriptionErrorCode(code, failureDescription)))
                })
            }

    /**
     * Only one code is recognised here; every other code becomes ServerError.
     */
    fun handleUserGetRegisterAgreementDescriptionErrorCode(errorCode: Int, failureDescription: String = ""): RegisterDescriptionResult.Failure {
        return when(errorCode) {
            // FailedToGetRegisterAgreementDescription maps to FailedToGet. Unlisted codes keep
            // their code and description in ServerError.
            UserGetRegisterAgreementDescriptionAPIData.ErrorCode.FailedToGetRegisterAgreementDescription.code ->  RegisterDescriptionResult.Failure.FailedToGet
            else -> RegisterDescriptionResult.Failure.ServerError(errorCode, failureDescription)
        }
    }
}
