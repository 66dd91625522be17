package com.belroto.meb.dataaccess.webservice.store

import com.google.gson.reflect.TypeToken

/** Response token for [RequestFreeBookViaWebData] */
internal class SampleBookParseToken : TypeToken<Any>() {
    /* No Op */
}
