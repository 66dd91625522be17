package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.mybook.model.UserOpenBookData
import com.google.gson.reflect.TypeToken

// Response Type Token

class UserOpenBookDataTypeToken : TypeToken<ResponseBody<UserOpenBookData>?>()
