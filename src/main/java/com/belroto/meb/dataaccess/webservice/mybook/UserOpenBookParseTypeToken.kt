package com.belroto.meb.dataaccess.webservice.mybook

import com.google.gson.reflect.TypeToken

// Response Type Token

class UserOpenBookParseTypeToken : TypeToken<Any?>()
