/*
 * Holds the models for the call that saves data received back from T1C after an order. The request
 * sends the token, both order ids, customer_mobile_id and hash_value. Data returns an optional
 * total_balance_point, and Failure lists the outcomes callers handle.
 */
package com.belroto.meb.dataaccess.webservice.store.model.theone

import com.belroto.meb.asynctask.webservice.BaseRequest

class SaveT1CBackReceivedData {
    class Request(
        val token: String,
        val ext_order_id: String,
        val order_no: String,
        val customer_mobile_id: String,
        val hash_value: String
    ) : BaseRequest()

    class Data(
        val total_balance_point: Int?
    )

    sealed class Failure {
        object SuccessWithNoData : Failure()
	
        object ConnectionTimeOut : Failure()
	
        class GsonError(val api: String, val method: String) : Failure()
        class Unknown(val code: Int, val description: String) : Failure()
    }
}
