/*
 * Carries a token and integer version as a BaseRequest body.
 */
package com.belroto.meb.dataaccess.webservice.collection.model

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserSyncMyCollectionsRequest(
	val token: String,
	val version: Int) : BaseRequest() {

}
