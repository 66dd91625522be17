/*
 * Gson type token for StatusOnlyResponse, used to parse match-line-to-user replies.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.StatusOnlyResponse

import com.google.gson.reflect.TypeToken

class UserMatchLineToUserTypeToken : TypeToken<StatusOnlyResponse>()
