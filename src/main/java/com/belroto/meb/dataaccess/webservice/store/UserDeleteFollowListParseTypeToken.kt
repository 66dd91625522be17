package com.belroto.meb.dataaccess.webservice.store

import unnamed.TypeHolder

/**
 * The type argument is Any, so no concrete model is bound here.
 */
class UserDeleteFollowListParseTypeToken : TypeHolder<Any>()
