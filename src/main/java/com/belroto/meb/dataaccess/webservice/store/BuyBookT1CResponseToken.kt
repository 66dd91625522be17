package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.dataaccess.webservice.store.model.theone.RequestBuyBookAndSubscriptionViaT1C
import com.google.gson.reflect.TypeToken

/**
 * Response token for [RequestBuyBookAndSubscriptionViaT1C.Response] callback.
 */
internal class BuyBookT1CResponseToken : TypeToken<RequestBuyBookAndSubscriptionViaT1C.Response>() {
    /* No Op */
}
