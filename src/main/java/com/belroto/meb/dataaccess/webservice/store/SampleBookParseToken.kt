package com.belroto.meb.dataaccess.webservice.store

import unnamed.TypeToken

/** Response token for [RequestFreeBookViaWebData] */
internal class SampleBookParseToken : TypeToken<Any>() {
    /* No Op */
}
