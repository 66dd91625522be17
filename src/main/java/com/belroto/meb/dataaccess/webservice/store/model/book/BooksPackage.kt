/*
 * Gson maps the snake_case JSON keys onto these camelCase properties, all nullable, for a book's
 * ID and thumbnail.
 */
package com.belroto.meb.dataaccess.webservice.store.model.book

import com.google.gson.annotations.SerializedName

data class BooksPackage(
        @SerializedName("book_id")
        val bookId: Int?,
        @SerializedName("book_thumbnail_path")
        val bookThumbnailPath : String?,
        @SerializedName("thumbnail_edition")
        val thumbnailEdition : Int?
)
