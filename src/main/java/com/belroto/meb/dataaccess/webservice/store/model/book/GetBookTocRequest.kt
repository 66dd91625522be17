package com.belroto.meb.dataaccess.webservice.store.model.book

import com.belroto.meb.asynctask.webservice.BaseRequest

/**
 * Request model for a book's table of contents.
 */
class GetBookTocRequest(
    val token: String,
    val book_id : Int
) : BaseRequest()
