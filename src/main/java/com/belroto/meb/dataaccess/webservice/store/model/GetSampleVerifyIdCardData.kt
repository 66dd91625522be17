package com.belroto.meb.dataaccess.webservice.store.model

/** getSampleBook's data when the identity card is missing: where to send the user. */
class GetSampleVerifyIdCardData(
    val url: String?
)
