package com.belroto.meb.dataaccess.webservice.store

import unnamed.TypeToken

/** Response token for [RequestFreeBookViaWebData] */
internal class FreeBookParseToken : TypeToken<Any>() {
    /* No Op */
}
