/*
 * Captures ResponseBody of UserLoginWithHashPassword.Data for Gson; the hash-password success
 * callback parses its replies with this token.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLoginWithHashPassword

import com.google.gson.reflect.TypeToken

class UserLoginStartWithHashPasswordTypeToken: TypeToken<ResponseBody<UserLoginWithHashPassword.Data>>()
