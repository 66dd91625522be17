/*
 * Followed-books response: a count alongside the list of CacheBookData books.
 */
package com.belroto.meb.dataaccess.webservice.store.model.follow

import com.belroto.meb.dataaccess.webservice.store.model.book.CacheBookData

class GetFollowBookData(
        val count: Int,
        val books: List<CacheBookData>
)
