/*
 * Unwraps a (books, Int) pair and passes only the book list on; the Int is dropped.
 */
package com.belroto.meb.dataaccess.webservice.store

import unnamed.Book2

class SearchAllBookOnSuccess(private val onSuccess: (List<Book2>) -> Unit) : (Pair<List<Book2>, Int>) -> Unit {
    override fun invoke(it: Pair<List<Book2>, Int>) {
        onSuccess(it.first)
    }
}
