package com.belroto.meb.dataaccess.webservice.store

import com.google.gson.reflect.TypeToken

/**
 * Parse token for [SaveT1CBackReceivedData.Data] callback.
 */
internal class SaveT1CParseToken : TypeToken<Any>() {
    /* No Op */
}
