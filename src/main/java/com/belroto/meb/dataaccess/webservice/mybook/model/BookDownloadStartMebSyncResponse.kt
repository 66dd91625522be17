/*
 * Wraps an optional download-start response with an isNewBook flag; by default there is no data
 * and the flag is false.
 */
package com.belroto.meb.dataaccess.webservice.mybook.model

class BookDownloadStartMebSyncResponse(
    val data: BookDownloadStartMebResponse? = null,
    val isNewBook: Boolean = false
)
