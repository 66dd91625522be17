package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.asynctask.webservice.StatusOnlyResponse
import com.google.gson.reflect.TypeToken

// Captures the response type for JSON parsing.
class UserMoveAllFreeBookFromMyCloudToArchiveTypeToken : TypeToken<StatusOnlyResponse>()
