/*
 * Request body for fetching the shortcuts available to a category group, optionally tied to a
 * campaign.
 */
package com.belroto.meb.dataaccess.webservice.personalize.request

import com.belroto.meb.asynctask.webservice.BaseRequest

data class UserGetAvailableShortcutRequest (
    val token: String,
    val category_group_id: Int,
    val campaign_id: Int?,
    val type: String
) : BaseRequest ()
