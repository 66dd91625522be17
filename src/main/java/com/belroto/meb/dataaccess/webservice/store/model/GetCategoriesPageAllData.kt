/*
 * Request model carrying nullable category group and campaign identifiers.
 */
package com.belroto.meb.dataaccess.webservice.store.model

import com.belroto.meb.asynctask.webservice.BaseRequest

data class GetCategoriesPageAllData(
    val category_group_id: Int?,
    val campaign_id: Int?
) : BaseRequest()
