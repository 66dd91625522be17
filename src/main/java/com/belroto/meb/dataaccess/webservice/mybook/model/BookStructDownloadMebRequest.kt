/*
 * Carries a token and a single numeric book id, and extends BaseRequest.
 */
package com.belroto.meb.dataaccess.webservice.mybook.model

import com.belroto.meb.asynctask.webservice.BaseRequest

class BookStructDownloadMebRequest(
    val token: String,
    val book_id: Int,
) : BaseRequest()
