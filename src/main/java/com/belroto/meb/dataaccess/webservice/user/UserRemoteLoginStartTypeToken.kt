/*
 * Captures ResponseBody of UserRemoteLoginStart.Data so Gson can build that nested generic type at
 * runtime.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.user.model.login.UserRemoteLoginStart

import com.google.gson.reflect.TypeToken

class UserRemoteLoginStartTypeToken: TypeToken<ResponseBody<UserRemoteLoginStart.Data>>()
