/*
 * Request body for assigning a bundle type by a verify code, sent with a token.
 */
package com.belroto.meb.dataaccess.webservice.bundle.model

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserAssignBundleTypeByCodeRequest(
        val token: String,
        val verify_code: String
) : BaseRequest()
