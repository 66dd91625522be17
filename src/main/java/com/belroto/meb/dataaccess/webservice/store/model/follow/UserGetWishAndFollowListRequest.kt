/*
 * Request for the combined wish and follow lists, which needs only a token.
 */
package com.belroto.meb.dataaccess.webservice.store.model.follow

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserGetWishAndFollowListRequest(
        val token: String
) : BaseRequest()
