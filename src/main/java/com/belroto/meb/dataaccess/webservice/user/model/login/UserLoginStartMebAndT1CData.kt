/*
 * Holds a login token and an optional customer mobile id.
 */
package com.belroto.meb.dataaccess.webservice.user.model.login

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserLoginStartMebAndT1CData(val token:String, val customer_mobile_id: String?) : BaseRequest()
