/*
 * Declares an internal Gson TypeToken subclass whose captured type argument is Nothing.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.google.gson.reflect.TypeToken

internal class BookDetailParseToken : TypeToken<Nothing>()
