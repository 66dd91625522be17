/*
 * Captures ResponseBody of UserLogInStartFB.Data for Gson, which type erasure would otherwise
 * hide.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLogInStartFB

import com.google.gson.reflect.TypeToken

class UserLogInStartFBParseTypeToken: TypeToken<ResponseBody<UserLogInStartFB.Data>>()
