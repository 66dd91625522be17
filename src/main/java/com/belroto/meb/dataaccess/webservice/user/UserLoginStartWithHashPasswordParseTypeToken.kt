/*
 * A Gson type token for plain Any, which carries no generic arguments.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.google.gson.reflect.TypeToken

class UserLoginStartWithHashPasswordParseTypeToken: TypeToken<Any>()
