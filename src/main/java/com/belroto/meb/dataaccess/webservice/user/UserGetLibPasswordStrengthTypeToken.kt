/*
 * Gson type token capturing the generic ResponseBody of UserGetLibPasswordStrength.Data, so the
 * type argument survives erasure during parsing.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.user.model.login.UserGetLibPasswordStrength
import com.google.gson.reflect.TypeToken

internal class UserGetLibPasswordStrengthTypeToken
    : TypeToken<ResponseBody<UserGetLibPasswordStrength.Data>>()
