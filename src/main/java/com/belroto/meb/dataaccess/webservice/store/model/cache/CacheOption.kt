/*
 * Pairs a value string with a condition string.
 */
package com.belroto.meb.dataaccess.webservice.store.model.cache

class CacheOption(
    val value: String,
    val condition: String
    ) {
}
