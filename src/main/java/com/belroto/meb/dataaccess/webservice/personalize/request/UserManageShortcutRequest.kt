/*
 * Request body for a shortcut action on a category group; every field is a var, so callers can
 * adjust the request after building it.
 */
package com.belroto.meb.dataaccess.webservice.personalize.request

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.CategoryShortcut

data class UserManageShortcutRequest (
    var token: String,
    var action: String,
    var category_group_id: Int,
    var need_cache: Int,
    var shortcut_list: List <CategoryShortcut>?,
    var campaign_id: Int?,
    var bundle_type: Int?
) : BaseRequest ()
