/*
 * Yields the book detail's total, or 0 when the detail or the value is null.
 */
package com.belroto.meb.store.bookdetail

import unnamed.BookDetail

class TotalProvider(
    private val bookDetail: BookDetail?
) : () -> Int {

    private fun getTotal(): Int {
        return bookDetail?.total ?: 0
    }

    override fun invoke(): Int {
        return getTotal()
    }
}
