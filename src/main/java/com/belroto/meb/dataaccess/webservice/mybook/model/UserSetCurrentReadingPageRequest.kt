/*
 * Reading-position request for one book; the PDF, EPUB and audio position fields and the total
 * page are all optional and default to null.
 */
package com.belroto.meb.dataaccess.webservice.mybook.model

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserSetCurrentReadingPageRequest(
    val token: String,
    val book_id: Int,
    val current_page_pdf: Int? = null,
    val current_chapter_epub : Int? = null,
    val current_position_epub : Int? = null,
    val current_chapter_audio : Int? = null,
    val current_sec_audio : Int? = null,
    val total_page: Int? = null
) : BaseRequest()
