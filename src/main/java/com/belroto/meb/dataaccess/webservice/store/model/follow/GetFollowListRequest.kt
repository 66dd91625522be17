/*
 * Request for the follow list, carrying a token and an integer is_detail value.
 */
package com.belroto.meb.dataaccess.webservice.store.model.follow

import com.belroto.meb.asynctask.webservice.BaseRequest

class GetFollowListRequest(
        val token: String,
        val is_detail: Int
) : BaseRequest()
