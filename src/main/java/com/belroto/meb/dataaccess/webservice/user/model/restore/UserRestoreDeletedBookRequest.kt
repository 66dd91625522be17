/*
 * Request body extending BaseRequest with a token, an optional book id and an optional id list.
 */
package com.belroto.meb.dataaccess.webservice.user.model.restore

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserRestoreDeletedBookRequest(
    val token: String,
    val book_id: Int?=null,
    val book_id_list: List<Int>?=null
) : BaseRequest()
