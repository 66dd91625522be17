/*
 * Captures ResponseBody<UserGetCacheBooks2Data> as a full generic type so Gson can rebuild the
 * nested payload.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetCacheBooks2Data
import com.google.gson.reflect.TypeToken

class UserGetCacheBooks2ResponseTypeToken : TypeToken<ResponseBody<UserGetCacheBooks2Data>>()
