@file:JvmName("BookThumbnailMapper")

package unnamed

import com.belroto.meb.dataaccess.webservice.store.model.book.BooksPackage

/**
 * A null bookId becomes item id 0. Each item's bound list wraps every package in the receiver, not
 * just its own, and force-unwraps bookId, so one null id there throws.
 */
fun List<BooksPackage>.mapToAdapterItem(): List<BookThumbnailAdapterItem> {
    return map {
        BookThumbnailAdapterItem(
            itemId = it.bookId ?: 0,
            imageUrl = it.bookThumbnailPath + BookStorage.getThumbnailSubdir(null) + ".gif?v=${it.thumbnailEdition}",
            bound = map { Book2(it.bookId!!) }
        )
    }
}

/**
 * Every item shares the whole receiver list as its bound list.
 */
fun List<Book2>.mapToBookThumbnailAdapterItem(): List<BookThumbnailAdapterItem> {
    return map { book ->
            BookThumbnailAdapterItem(itemId = book.bookId,
                imageUrl = book.thumbnailPath + BookStorage.getThumbnailSubdir(null) + ".gif?v=${book.thumbnailEdition}",
                bound = this)
    }
}
