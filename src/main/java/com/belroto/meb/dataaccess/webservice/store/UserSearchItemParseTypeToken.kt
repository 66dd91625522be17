/*
 * Captures the plain Any type for parsing into an untyped value.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.google.gson.reflect.TypeToken

class UserSearchItemParseTypeToken : TypeToken<Any>()
