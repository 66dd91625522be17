/*
 * Gson type token whose captured type is the untyped Any.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.google.gson.reflect.TypeToken

internal class SearchItemsInWishListParseTypeToken : TypeToken<Any>()
