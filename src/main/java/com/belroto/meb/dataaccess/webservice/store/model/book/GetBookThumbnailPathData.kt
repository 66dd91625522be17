package com.belroto.meb.dataaccess.webservice.store.model.book

/**
 * getBookThumbnailPath: the cover path and edition of each requested book.
 */
data class GetBookThumbnailPathData(val books: List<GetBookThumbnailPathBookData>?)

data class GetBookThumbnailPathBookData(
    val book_id: Int?,
    val book_thumbnail_path: String?,
    val thumbnail_edition: Int?
)
