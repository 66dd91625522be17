package com.belroto.meb.dataaccess.webservice.user

import unnamed.TypeToken

/**
 * Token for an untyped parse, giving whatever structure the JSON holds.
 */
internal class UserRemoteLoginStartFBParseTypeToken : TypeToken<Any>()
