/*
 * BaseRequest subclass where book_id and platform are required; promo_code and token default to
 * null.
 */
package com.belroto.meb.dataaccess.webservice.store.model.book

import com.belroto.meb.asynctask.webservice.BaseRequest

class GetBookDetailsRequest(
        val book_id: Int,
        val promo_code: String? = null,
        val platform: String,
        val token: String? = null
) : BaseRequest() {
}
