/*
 * Carries a token and book ids held as strings, unlike the integer ids in
 * ConfirmBooksDeletedRequest.
 */
package com.belroto.meb.dataaccess.webservice.mybook.model

import com.belroto.meb.asynctask.webservice.BaseRequest

class DeleteFromMyBookRequest(
    val token: String,
    val book_id_list: List<String>,
) : BaseRequest()
