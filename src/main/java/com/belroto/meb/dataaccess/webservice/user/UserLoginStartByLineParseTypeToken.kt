/*
 * Gson type token that captures the plain Any type for deserialization.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.google.gson.reflect.TypeToken

internal class UserLoginStartByLineParseTypeToken : TypeToken<Any>()
