package com.belroto.meb.dataaccess.webservice.store

import unnamed.TypeToken

/**
 * Parse token for [SaveT1CBackReceivedData.Data] callback.
 */
internal class SaveT1CParseToken : TypeToken<Any>() {
    /* No Op */
}
