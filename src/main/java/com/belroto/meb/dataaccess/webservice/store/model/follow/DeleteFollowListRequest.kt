/*
 * Request body that removes one follow entry, given by type and id, with a token.
 */
package com.belroto.meb.dataaccess.webservice.store.model.follow

import com.belroto.meb.asynctask.webservice.BaseRequest

class DeleteFollowListRequest(
        val token: String,
        val type: String,
        val id: String
) : BaseRequest()
