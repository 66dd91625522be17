/*
 * Response payload listing the shortcuts available to a category group.
 */
package com.belroto.meb.dataaccess.webservice.personalize.response

import com.belroto.meb.dataaccess.webservice.personalize.dataclass.CategoryShortcut

data class UserGetAvailableShortcutResponseData (
    var shortcut_list: List <CategoryShortcut>
)
