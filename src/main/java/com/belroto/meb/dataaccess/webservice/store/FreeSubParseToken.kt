package com.belroto.meb.dataaccess.webservice.store

import com.google.gson.reflect.TypeToken

/** Response token for [RequestFreeSubViaWebData] */
internal class FreeSubParseToken: TypeToken<Any>() {
    /* No Op */
}
