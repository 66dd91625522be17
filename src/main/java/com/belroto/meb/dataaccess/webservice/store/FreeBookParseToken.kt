package com.belroto.meb.dataaccess.webservice.store

import com.google.gson.reflect.TypeToken

/** Response token for [RequestFreeBookViaWebData] */
internal class FreeBookParseToken : TypeToken<Any>() {
    /* No Op */
}
