/*
 * Captures ResponseBody<UserGetCacheBooksData> as a full generic type so Gson can rebuild the
 * nested payload.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetCacheBooksData
import com.google.gson.reflect.TypeToken

class UserGetCacheBooksResponseTypeToken : TypeToken<ResponseBody<UserGetCacheBooksData>>()
