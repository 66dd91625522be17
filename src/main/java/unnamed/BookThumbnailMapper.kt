@file:JvmName("BookThumbnailMapperKt")

package unnamed

import com.belroto.meb.dataaccess.webservice.store.model.book.BooksPackage

/**
 * A null bookId becomes item id 0. Each item's bound list wraps every package in the receiver, not
 * just its own, and maps a null bookId there to 0 as well.
 */
fun List<BooksPackage>.mapToAdapterItem(): List<BookThumbnailAdapterItem> {
    return map {
        BookThumbnailAdapterItem(
            bookId = it.bookId ?: 0,
            bookThumbnailUrl = it.bookThumbnailPath + BookStorage.getThumbnailSubdir(null) + ".gif?v=${it.thumbnailEdition}",
            books = map { Book2(it.bookId ?: 0) }
        )
    }
}

/**
 * Every item shares the whole receiver list as its bound list.
 */
fun List<Book2>.mapToBookThumbnailAdapterItem(): List<BookThumbnailAdapterItem> {
    return map { book ->
            BookThumbnailAdapterItem(bookId = book.bookId,
                bookThumbnailUrl = book.thumbnailPath + BookStorage.getThumbnailSubdir(null) + ".gif?v=${book.thumbnailEdition}",
                books = this)
    }
}

/** The thumbnail mappers as the book detail screens call them; a null list maps to no items. */
object BookThumbnailMapper {
    fun mapToAdapterItems(packages: List<BooksPackage>?): List<BookThumbnailAdapterItem> =
        packages.orEmpty().mapToAdapterItem()

    fun mapToBookThumbnailItems(books: List<Book2>?): List<BookThumbnailAdapterItem> =
        books.orEmpty().mapToBookThumbnailAdapterItem()
}
