/*
 * Returns arguments.bookRowId, read again on every call rather than stored when the provider is
 * built.
 */
package com.belroto.meb.store.bookdetail

class CountProvider(
    private val bookDetailData: BookDetailFragmentData
) : () -> Int {
    private fun getCount(): Int {
        return bookDetailData.arguments.bookRowId
    }

    override fun invoke(): Int {
        return getCount()
    }
}
