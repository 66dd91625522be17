/*
 * Interface for audio book operations: loading the book list by page, updating a book, syncing
 * progress and bookmarks, reporting play or pause, and loading or refreshing one book. Every
 * method returns Unit, so results arrive only through the lambdas passed in. Only loadBookList,
 * changePlaybackState, loadAudioBook and refreshAudioBook also take a failure callback.
 */
package unnamed

import com.belroto.meb.audiobook.business.AudioBook

interface AudioBookCallbacks {
    fun loadBookList(
        currentUser: User,
        pageNo: Int,
        onListLoaded: (List<AudioBookItem>) -> Unit,
        onListLoadFailed: () -> Unit
    )

    fun updateBook(
        user: User, book: AudioBookItem, onBookUpdated: (List<AudioBookItem>) -> Unit,
    )

    fun fetchProgress(
        bookId: Int,
        user: User,
        currentChapterIndex: Int,
        currentPosition: Long,
        onBookUpdated: (List<AudioBookItem>) -> Unit,
    )

    fun saveBookmarks(
        bookId: Int,
        user: User,
        bookmarks: List<AudioBookItem>,
        onBookUpdated: (List<AudioBookItem>) -> Unit
    )

    fun changePlaybackState(
        isPlaying: Boolean,
        user: User,
        bookId: Int,
        titleIndex: Int,
        currentPosition: Int,
        onSuccess: () -> Unit,
        onError: () -> Unit
    )

    // Audio Book
    fun loadAudioBook(
        bookId: Int,
        currentUser: User,
        onloadError: () -> Unit,
        onBookLoaded: (Triple<AudioBook, Int, Int?>) -> Unit
    )

    /**
     * Gives the same result shape as loadAudioBook: a Triple of the book and two integers, where
     * the third may be null.
     */
    fun refreshAudioBook(
                bookId: Int,
                user: User,
                onFailed: () -> Unit,
                onRefreshed: (Triple<AudioBook, Int, Int?>) -> Unit
            )
}
