package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetCacheBooks2Data
import unnamed.TypeHolder

/**
 * Keeps the nested ResponseBody<UserGetCacheBooks2Data> argument, which erasure would otherwise
 * lose.
 */
class UserGetCacheBooks2ResponseTypeToken : TypeHolder<ResponseBody<UserGetCacheBooks2Data>>()
