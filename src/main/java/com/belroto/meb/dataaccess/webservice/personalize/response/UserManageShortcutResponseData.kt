/*
 * Holds one personalize shortcut response: a default flag, optional shortcut and cache lists, the
 * server time and a campaign id.
 */
package com.belroto.meb.dataaccess.webservice.personalize.response

import com.belroto.meb.dataaccess.webservice.personalize.dataclass.CategoryShortcut

data class UserManageShortcutResponseData(
    var is_default: Boolean,
    var shortcut_list: List<CategoryShortcut>?,
    var cache_list: List<ShortcutCache>?,
    val server_datetime: String?,
    val campaign_id: Int?
)
