/*
 * Gson type token for an untyped, nullable parse result.
 */
package com.belroto.meb.dataaccess.webservice.mybook

import com.google.gson.reflect.TypeToken

class SetCurrentReadingPageParseTypeToken : TypeToken<Any?>()
