package com.belroto.meb.dataaccess.webservice.store.model.book

import com.belroto.meb.asynctask.webservice.BaseRequest

/**
 * Body of the sample book request, sent with the user's token.
 */
class RequestSampleBookRequest (

    /**
     * User's token.
     */
    val token: String,
    /**
     * Book id for sample book.
     */
    val book_id: Int
) : BaseRequest()
