/*
 * Extension properties reporting whether a book's thumbnail or large store image file exists on
 * disk, with paths built from bookId and thumbnailEdition through BookStorage and checked on every
 * read.
 */
package unnamed

import java.io.File

val Book2.isThumbnailFileExist: Boolean
    get() {
        val thumbnailExist = File(
            BookStorage.thumbnailPath(bookId, thumbnailEdition),
        ).exists()
        return thumbnailExist
    }

val Book2.isLargeStoreImageFileExist: Boolean
    get() {
        val largeImageExist = File(
            BookStorage.imagePath(
                bookId,
                thumbnailEdition,
                "large",
            ),
        ).exists()
        return largeImageExist
    }
