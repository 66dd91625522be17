/*
 * Lists the ways a bundle lookup by verify code can fail: invalid input, token, code or app
 * fields, a code that was not found, and network or server errors.
 */
package com.belroto.meb.dataaccess.webservice.bundle.model

sealed class UserGetBundleInfoByVerifyCodeFailure {
    object InvalidInputToken : UserGetBundleInfoByVerifyCodeFailure()
    object InvalidToken : UserGetBundleInfoByVerifyCodeFailure()
    object InvalidVerifyCode : UserGetBundleInfoByVerifyCodeFailure()
    object InvalidAppId : UserGetBundleInfoByVerifyCodeFailure()
    object InvalidAppPlatform : UserGetBundleInfoByVerifyCodeFailure()
    object InvalidAppVersion : UserGetBundleInfoByVerifyCodeFailure()
    object VerifyCodeNotFound : UserGetBundleInfoByVerifyCodeFailure()

    object NetworkError : UserGetBundleInfoByVerifyCodeFailure()
    object ServerError : UserGetBundleInfoByVerifyCodeFailure()
}
