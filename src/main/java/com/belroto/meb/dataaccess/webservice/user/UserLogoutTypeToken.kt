/*
 * Gson type token that parses logout replies as a StatusOnlyResponse.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.StatusOnlyResponse

import com.google.gson.reflect.TypeToken

class UserLogoutTypeToken: TypeToken<StatusOnlyResponse>()
