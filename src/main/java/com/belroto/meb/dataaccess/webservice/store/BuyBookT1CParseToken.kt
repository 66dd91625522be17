package com.belroto.meb.dataaccess.webservice.store

import com.google.gson.reflect.TypeToken

/**
 * Parse token for [RequestBuyBookAndSubscriptionViaT1C.Response] callback.
 */
internal class BuyBookT1CParseToken : TypeToken<Any>() {
    /* No Op */
}
