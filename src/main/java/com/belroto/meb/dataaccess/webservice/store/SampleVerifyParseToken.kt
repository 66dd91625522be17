package com.belroto.meb.dataaccess.webservice.store

import com.google.gson.reflect.TypeToken

/** Response token for [GetSampleVerifyIdCardData] */
internal class SampleVerifyParseToken : TypeToken<Any>() {
    /* No Op */
}
