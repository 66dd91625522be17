package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.asynctask.webservice.StatusOnlyResponse
import unnamed.TypeToken

// Captures the response type for JSON parsing.
class UserMoveBookFromMyCloudToArchiveTypeToken : TypeToken<StatusOnlyResponse>()
