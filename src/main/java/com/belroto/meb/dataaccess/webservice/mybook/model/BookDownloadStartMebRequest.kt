/*
 * Carries the user token and book id to start a book download.
 */
package com.belroto.meb.dataaccess.webservice.mybook.model

import com.belroto.meb.asynctask.webservice.BaseRequest

class BookDownloadStartMebRequest(
        val token: String,
        val book_id: Int
) : BaseRequest()
