/*
 * Gson type token for ResponseBody of GetMySubscriptionIssueLeftData, preserving the generic
 * argument so the response can be decoded despite erasure.
 */
package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.mybook.model.GetMySubscriptionIssueLeftData

import com.google.gson.reflect.TypeToken

class GetMySubscriptionIssueLeftTypeToken : TypeToken<ResponseBody<GetMySubscriptionIssueLeftData>>()
