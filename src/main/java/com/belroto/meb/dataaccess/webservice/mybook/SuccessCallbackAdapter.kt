/*
 * Wraps a one-argument lambda as an OnSuccessCallback and passes the possibly null result through
 * untouched.
 */
package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.asynctask.webservice.OnSuccessCallback

internal class SuccessCallbackAdapter(private val function: (Any?) -> Unit) : OnSuccessCallback<Any> {
    override fun onSuccess(o: Any?) {
        function.invoke(o)
    }
}
