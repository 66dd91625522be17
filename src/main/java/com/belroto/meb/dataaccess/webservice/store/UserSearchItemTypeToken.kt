/*
 * Captures ResponseBody of UserSearchItemAPIData.Data as a full generic type for decoding
 * item-search replies.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.store.model.UserSearchItemAPIData

import com.google.gson.reflect.TypeToken

class UserSearchItemTypeToken : TypeToken<ResponseBody<UserSearchItemAPIData.Data>>()
