package unnamed

import com.belroto.meb.audiobook.business.AudioBook
import com.belroto.meb.dataaccess.webservice.mybook.model.BookDownloadStartMebResponse

/**
 * Where an audiobook's data is kept: its download description (chapters), the listening position
 * and the bookmarks. BookLocalStore keeps them in the user's `mybooks` row; LocalClient asks the
 * server. Every answer comes back through the callbacks.
 */
interface AudioBookDataSource {
    fun saveChapterList(user: User, book: AudioBook, onFail: () -> Unit, onSuccess: () -> Unit)

    fun saveReadingPosition(
        username: String, token: String, bookId: Int, chapterNo: Int, offset: Int, timeMillis: Long,
        onSuccess: () -> Unit, onFail: () -> Unit
    )

    fun loadBookmarks(username: String, bookId: Int, onSuccess: (List<AudioBookItem>) -> Unit, onFail: () -> Unit)

    fun removeBookmark(bookmark: AudioBookItem, callback: () -> Unit)

    fun isSampleBook(bookId: Int, user: User, onFail: () -> Unit, onSuccess: (Boolean) -> Unit)

    fun loadBookForDownload(
        bookId: Int, user: User, deviceId: String, force: Boolean,
        onFail: () -> Unit, onSuccess: (Pair<BookDownloadStartMebResponse, Boolean>) -> Unit
    )

    fun saveBookmarks(bookId: Int, username: String, bookmarks: List<AudioBookItem>, callback: () -> Unit)

    fun loadPlaybackPosition(username: String, token: String, bookId: Int, onSuccess: (Int, Int, Long) -> Unit, onFail: () -> Unit)
}
