package com.belroto.meb.dataaccess.webservice.mybook

import unnamed.TypeToken

// Response Type Token

class UserOpenBookParseTypeToken : TypeToken<Any?>()
