package com.belroto.meb.store.bookdetail

/** Which book a detail page shows: its id, and whether it is an audio book. */
data class BookKey(val bookId: Int, val isAudio: Boolean) {
    fun id(): Int = bookId
}
