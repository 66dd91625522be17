/*
 * Per-book data with a primary and an alter set of opt_key, page count and path, plus pdf_start
 * and pdf_end.
 */
package com.belroto.meb.dataaccess.webservice.mybook.model

/**
 * The defaults of 0 and -1 apply only when Kotlin callers omit the argument; Gson-built instances
 * may skip them.
 */
class UserGetMultipleOptkeyBookData(
        val book_id: Int?,
        val opt_key: String?,
        val page_count: Int? = 0,
        val book_path: String?,
        val alter_opt_key: String?,
        val alter_page_count: Int? = -1,
        val alter_book_path: String?,
        val pdf_start: Int?,
        val pdf_end: Int?
)
