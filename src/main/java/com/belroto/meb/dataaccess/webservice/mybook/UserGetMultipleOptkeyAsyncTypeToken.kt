package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.mybook.model.UserGetMultipleOptkeyData
import com.google.gson.reflect.TypeToken

// Captures the generic response type for JSON parsing.
class UserGetMultipleOptkeyAsyncTypeToken : TypeToken<ResponseBody<UserGetMultipleOptkeyData>>()
