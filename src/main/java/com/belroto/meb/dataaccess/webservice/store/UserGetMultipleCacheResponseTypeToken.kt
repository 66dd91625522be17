/*
 * Captures ResponseBody<UserGetMultipleCacheResponseData> as a full generic type so Gson can
 * rebuild the nested payload.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.store.model.cache.response.UserGetMultipleCacheResponseData
import com.google.gson.reflect.TypeToken

class UserGetMultipleCacheResponseTypeToken : TypeToken<ResponseBody<UserGetMultipleCacheResponseData>>()
