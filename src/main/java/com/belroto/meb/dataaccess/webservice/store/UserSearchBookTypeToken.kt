/*
 * Captures ResponseBody of UserSearchBookData as a full generic type for decoding book-search
 * replies.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.store.model.search.UserSearchBookData

import com.google.gson.reflect.TypeToken

class UserSearchBookTypeToken : TypeToken<ResponseBody<UserSearchBookData>>()
