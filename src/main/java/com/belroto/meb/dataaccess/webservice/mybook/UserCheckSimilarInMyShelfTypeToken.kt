/*
 * Gson type token for ResponseBody of UserCheckSimilarInMyShelfData, keeping the generic argument
 * available for decoding.
 */
package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.mybook.model.UserCheckSimilarInMyShelfData

import com.google.gson.reflect.TypeToken

class UserCheckSimilarInMyShelfTypeToken : TypeToken<ResponseBody<UserCheckSimilarInMyShelfData>>()
