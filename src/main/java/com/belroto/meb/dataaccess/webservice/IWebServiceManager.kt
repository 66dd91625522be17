package com.belroto.meb.dataaccess.webservice

import com.belroto.meb.asynctask.webservice.IGenericCallback
import unnamed.ApiRequest

/** Sends several API requests as one batch, each answer to its own callback. */
interface IWebServiceManager {
    fun callMultipleRequest(requestList: List<Pair<ApiRequest, IGenericCallback<Any>>>)
}
