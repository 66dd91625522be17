/*
 * Supplies the IWebServiceManager implementation, marked @Keep so code shrinking retains the class
 * and its name.
 */
package com.belroto.meb.dataaccess.webservice

import androidx.annotation.Keep
import com.belroto.meb.asynctask.webservice.IGenericCallback
import unnamed.ApiRequest

@Keep
class WebServiceManager : IWebServiceManager
{
    override fun callMultipleRequest(requestList: List<Pair<ApiRequest, IGenericCallback<Any>>>)
    {
    }
}
