/*
 * Bundles device identity with username and password credentials into one BaseRequest login
 * request.
 */
package com.belroto.meb.dataaccess.webservice.user.model.login

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserLoginStartMebAndT1CRequest(val device_id: String,val device_name: String,val username: String,val password:String) :  BaseRequest(){
}
