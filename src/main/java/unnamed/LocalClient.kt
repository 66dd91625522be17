package unnamed

import com.belroto.meb.audiobook.business.AudioBook
import com.belroto.meb.dataaccess.webservice.mybook.MyBookAPI
import com.belroto.meb.dataaccess.webservice.mybook.model.BookDownloadStartMebResponse

/**
 * The server's side of an audiobook: its download description (MyBook.BookDownloadStartMeb) and
 * the listening position sent as the book's reading page (MyBook.UserSetCurrentReadingPage, the
 * chapter as the page and the second in it as the total). The server keeps no bookmarks, chapter
 * lists or positions to read back: those calls fail, and the caller keeps the local copy.
 */
class LocalClient : AudioBookDataSource {

    override fun saveChapterList(user: User, book: AudioBook, onFail: () -> Unit, onSuccess: () -> Unit) = onFail()

    override fun saveReadingPosition(
        username: String, token: String, bookId: Int, chapterNo: Int, offset: Int, timeMillis: Long,
        onSuccess: () -> Unit, onFail: () -> Unit
    ) {
        MyBookAPI.userSetCurrentReadingPage(token, bookId, chapterNo, offset, { onSuccess() }, { _, _, _ -> onFail() })
    }

    override fun loadBookmarks(username: String, bookId: Int, onSuccess: (List<AudioBookItem>) -> Unit, onFail: () -> Unit) = onFail()

    override fun removeBookmark(bookmark: AudioBookItem, callback: () -> Unit) = callback()

    override fun isSampleBook(bookId: Int, user: User, onFail: () -> Unit, onSuccess: (Boolean) -> Unit) = onFail()

    override fun loadBookForDownload(
        bookId: Int, user: User, deviceId: String, force: Boolean,
        onFail: () -> Unit, onSuccess: (Pair<BookDownloadStartMebResponse, Boolean>) -> Unit
    ) {
        MyBookAPI.callBookDownloadStartMeb(user.token, bookId, TIMEOUT_MS, { onSuccess(Pair(it, force)) }, { _, _, _ -> onFail() })
    }

    override fun saveBookmarks(bookId: Int, username: String, bookmarks: List<AudioBookItem>, callback: () -> Unit) = callback()

    override fun loadPlaybackPosition(username: String, token: String, bookId: Int, onSuccess: (Int, Int, Long) -> Unit, onFail: () -> Unit) = onFail()

    private companion object {
        const val TIMEOUT_MS = 60000
    }
}
