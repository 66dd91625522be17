/*
 * Captures ResponseBody<UserGetSeriesPage2.Data> as a full generic type so Gson can rebuild the
 * nested payload.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetSeriesPage2
import com.google.gson.reflect.TypeToken

class UserGetSeriesPage2ResponseTypeToken : TypeToken<ResponseBody<UserGetSeriesPage2.Data>>()
