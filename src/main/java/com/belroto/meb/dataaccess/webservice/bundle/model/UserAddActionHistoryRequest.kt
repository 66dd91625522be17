/*
 * Request body that sends a token, a secure key and a list of reading history entries.
 */
package com.belroto.meb.dataaccess.webservice.bundle.model

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserAddActionHistoryRequest(
        val token: String,
        val secure_key: String,
        val history_book_list: List<ReadingHistoryData>
) : BaseRequest()
