package com.belroto.meb.dataaccess.webservice.store.model.book

/**
 * requestFreeBookViaWeb: the book's price, which tells a book that is no longer free (a price
 * above 0) from one that could not be given.
 */
data class RequestFreeBookViaWebData(
    val book_id: Int?,
    val book_baht_price: Double?
)
