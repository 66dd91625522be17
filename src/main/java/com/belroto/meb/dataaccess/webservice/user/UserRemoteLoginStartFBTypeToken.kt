/*
 * Gson type token for ResponseBody of UserRemoteLoginStartFB.Data, keeping the generic argument
 * that erasure drops.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.user.model.login.UserRemoteLoginStartFB
import com.google.gson.reflect.TypeToken

internal class UserRemoteLoginStartFBTypeToken : TypeToken<ResponseBody<UserRemoteLoginStartFB.Data>>()
