package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.mybook.model.UserGetMyBookID
import com.google.gson.reflect.TypeToken

// Captures the generic response type for JSON parsing.
class UserGetMyBookIDNotSuspendTypeToken :
            TypeToken<ResponseBody<UserGetMyBookID.Data>>()
