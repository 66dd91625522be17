package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.store.model.book.RequestCheckOutDetailViaMebCoin
import com.google.gson.reflect.TypeToken

/**
 * Response token for [RequestCheckOutDetailViaMebCoin.Data] callback.
 */
internal class CheckOutDetailResponseToken : TypeToken<ResponseBody<RequestCheckOutDetailViaMebCoin.Data>>() {
        /* No Op */
}
