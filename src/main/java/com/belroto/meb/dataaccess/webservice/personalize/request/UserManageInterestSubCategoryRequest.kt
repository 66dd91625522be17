/*
 * Request body for an interest-subcategory action on a category group; the subcategory list is
 * nullable, so an action may send none.
 */
package com.belroto.meb.dataaccess.webservice.personalize.request

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.SubCategoryGroupId

data class UserManageInterestSubCategoryRequest (
    val token: String,
    val action: String,
    val category_group_id: Int,
    val need_cache: Int,
    val subcategory_group_id_list: List <SubCategoryGroupId>?
) : BaseRequest ()
