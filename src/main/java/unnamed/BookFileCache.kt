package unnamed

import java.io.File

/**
 * The pages a reader kept for books on the device (the PDF reader's "temp_page" folder of each
 * book, under the user's folder of the app's data).
 */
class BookFileCache private constructor() {

    fun cacheDir(book: Book2): File? {
        val user = GlobalState.getCurrentUser() ?: return null
        return File(AppConfig.appDataDir + user.userFolder + File.separator + book.bookId + File.separator + "temp_page")
    }

    /** Removes the kept pages of these books (a pack stands for its books). */
    fun clear(books: List<Book>) {
        flattenBooks(books).forEach { book -> cacheDir(book)?.deleteRecursively() }
    }

    companion object {
        private val instance = BookFileCache()

        @JvmStatic
        fun getInstance(): BookFileCache = instance
    }
}
