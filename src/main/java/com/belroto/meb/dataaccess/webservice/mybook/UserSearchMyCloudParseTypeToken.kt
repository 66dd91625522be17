package com.belroto.meb.dataaccess.webservice.mybook

import unnamed.TypeToken

// Response Parse Type Token

class UserSearchMyCloudParseTypeToken : TypeToken<Any?>()
