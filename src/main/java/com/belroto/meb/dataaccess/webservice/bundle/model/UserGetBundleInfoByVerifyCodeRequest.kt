/*
 * Carries the token and verify code for a bundle lookup.
 */
package com.belroto.meb.dataaccess.webservice.bundle.model

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserGetBundleInfoByVerifyCodeRequest(
    val token: String,
    val verify_code: String
) : BaseRequest()
