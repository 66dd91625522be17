/*
 * Captures ResponseBody of UserSearchBooksIgnorAPIData.Data as a full generic type so the
 * ignore-store reply decodes into it.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.store.model.UserSearchBooksIgnorAPIData

import com.google.gson.reflect.TypeToken

internal class UserSearchBooksIgnorStoreTypeToken : TypeToken<ResponseBody<UserSearchBooksIgnorAPIData.Data>>()
