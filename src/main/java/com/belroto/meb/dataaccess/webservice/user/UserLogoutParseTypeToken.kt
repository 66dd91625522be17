/*
 * A Gson type token for plain Any, with no generic arguments.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.google.gson.reflect.TypeToken

class UserLogoutParseTypeToken: TypeToken<Any>()
