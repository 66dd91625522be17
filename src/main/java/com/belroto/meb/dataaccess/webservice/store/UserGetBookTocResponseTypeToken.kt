/*
 * Captures ResponseBody<GetBookTocData> as a full generic type, surviving erasure, for parsing
 * UserGetBookToc responses.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.store.model.book.GetBookTocData
import com.google.gson.reflect.TypeToken

class UserGetBookTocResponseTypeToken : TypeToken<ResponseBody<GetBookTocData>>()
