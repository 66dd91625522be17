/*
 * Request for followed books, carrying a token, an item number and a need_count flag.
 */
package com.belroto.meb.dataaccess.webservice.store.model.follow

import com.belroto.meb.asynctask.webservice.BaseRequest

class GetFollowBookRequest(
        val token: String,
        val item_no: Int,
        val need_count: Boolean
) : BaseRequest()
