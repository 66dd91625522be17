package com.belroto.meb.dataaccess.webservice.store.model.book

import unnamed.JsonKey

/**
 * Every field is nullable, so a package entry missing any JSON key still maps; callers must handle
 * null book ids.
 */
data class BooksPackage(
        @JsonKey("book_id")
        val bookId: Int?,
        @JsonKey("book_thumbnail_path")
        val bookThumbnailPath : String?,
        @JsonKey("thumbnail_edition")
        val thumbnailEdition : Int?
)
