package com.belroto.meb.dataaccess.webservice.mybook

import com.google.gson.reflect.TypeToken

// Response Parse Type Token

class UserSearchMyCloudParseTypeToken : TypeToken<Any?>()
