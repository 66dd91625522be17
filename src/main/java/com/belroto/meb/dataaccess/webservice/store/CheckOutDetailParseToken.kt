package com.belroto.meb.dataaccess.webservice.store

import com.google.gson.reflect.TypeToken

/**
 * Parse token for [RequestCheckOutDetailViaMebCoin.Data] callback.
 */
internal class CheckOutDetailParseToken : TypeToken<Any>() {
    /* No Op */
}
