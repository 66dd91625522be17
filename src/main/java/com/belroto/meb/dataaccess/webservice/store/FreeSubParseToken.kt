package com.belroto.meb.dataaccess.webservice.store

import unnamed.TypeToken

/** Response token for [RequestFreeSubViaWebData] */
internal class FreeSubParseToken: TypeToken<Any>() {
    /* No Op */
}
