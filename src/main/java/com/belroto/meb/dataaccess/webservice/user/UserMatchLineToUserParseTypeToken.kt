package com.belroto.meb.dataaccess.webservice.user

import unnamed.TypeToken

/**
 * An untyped Any token; parsing here uses UserMatchLineToUserTypeToken.
 */
class UserMatchLineToUserParseTypeToken : TypeToken<Any>()
