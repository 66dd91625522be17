/*
 * Yields the book detail's epubJni, or "" when the detail or the value is null.
 */
package com.belroto.meb.store.bookdetail

import unnamed.BookDetail

class TitleProvider(
    private val bookDetail: BookDetail?
) : () -> String {
    override fun invoke(): String {
        return bookDetail?.epubJni ?: ""
    }
}
