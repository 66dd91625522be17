/*
 * Type token for parsing the UserGetBookToc response as untyped Any.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.google.gson.reflect.TypeToken

class UserGetBookTocParseTypeToken : TypeToken<Any>()
