package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetCacheBooksData
import unnamed.TypeHolder

/**
 * Magazine responses reuse UserGetCacheBooksData as their payload type inside ResponseBody.
 */
class UserGetCacheMagazineResponseTypeToken : TypeHolder<ResponseBody<UserGetCacheBooksData>>()
