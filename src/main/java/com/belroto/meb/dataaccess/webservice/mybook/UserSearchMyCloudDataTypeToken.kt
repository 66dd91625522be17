package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.mybook.model.UserSearchMyCloud
import com.google.gson.reflect.TypeToken

// Response Parse Type Token

class UserSearchMyCloudDataTypeToken : TypeToken<ResponseBody<UserSearchMyCloud.Data>?>()
