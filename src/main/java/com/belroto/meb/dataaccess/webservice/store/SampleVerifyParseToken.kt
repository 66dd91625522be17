package com.belroto.meb.dataaccess.webservice.store

import unnamed.TypeToken

/** Response token for [GetSampleVerifyIdCardData] */
internal class SampleVerifyParseToken : TypeToken<Any>() {
    /* No Op */
}
