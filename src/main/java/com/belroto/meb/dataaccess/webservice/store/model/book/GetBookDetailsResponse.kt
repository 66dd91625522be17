/*
 * Status and book data are both nullable; callers must null-check both.
 */
package com.belroto.meb.dataaccess.webservice.store.model.book

import com.belroto.meb.asynctask.webservice.Status

data class GetBookDetailsResponse(
    val status: Status?,
    val books: GetBookDetailsData?
)
