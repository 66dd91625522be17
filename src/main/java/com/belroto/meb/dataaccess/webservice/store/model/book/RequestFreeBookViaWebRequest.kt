package com.belroto.meb.dataaccess.webservice.store.model.book

import com.belroto.meb.asynctask.webservice.BaseRequest

/**
 * Request free book
 */
class RequestFreeBookViaWebRequest(

    /**
     * User's token.
     */
    val token: String,
    /**
     * Book id for free book.
     */
    val book_id: Int,
    /**
     * Promotion code for free book.
     */
    val promo_code: String? = null
) : BaseRequest()
