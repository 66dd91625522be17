/*
 * Yields the book detail's index, or -1 when the detail is null.
 */
package com.belroto.meb.store.bookdetail

import unnamed.BookDetail

class IndexProvider(
    private val bookDetail: BookDetail?
) : () -> Int {

    private fun getIndex(): Int {
        return bookDetail?.index ?: -1
    }

    override fun invoke(): Int {
        return getIndex()
    }
}
