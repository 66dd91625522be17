package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.store.model.book.GetBookTocData
import unnamed.TypeHolder

/**
 * Keeps the nested ResponseBody<GetBookTocData> argument, which erasure would otherwise lose.
 */
class UserGetBookTocResponseTypeToken : TypeHolder<ResponseBody<GetBookTocData>>()
