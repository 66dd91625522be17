/*
 * A BaseRequest data class that pairs token with line_access_token, both required non-null
 * strings.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.BaseRequest

data class UserMatchLineToUserRequest(val token: String, val line_access_token: String): BaseRequest()
