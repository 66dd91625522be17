/*
 * Gson type token for plain Any; it carries no generic arguments.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.google.gson.reflect.TypeToken

class UserRemoteLoginStartParseTypeToken: TypeToken<Any>()
