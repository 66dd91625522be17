/*
 * Callbacks a chapter screen implements to show loading, an empty state, a book detail, search
 * results and several lists, three of which also receive an Int named last.
 */
package unnamed

import com.belroto.meb.audiobook.ui.BookChapterModel

interface BookChapterView {

    fun setLoading(loading: Boolean)

    fun showChapters(last: Int, chapters: List<BookChapterModel>)

    fun showBookDetail(book: AudioBookViewModel)

    fun showBookList(books: List<BookmarkAdapterItem>)

    fun showItems(last: Int, chapters: List<AudioSpeedPopupItem>)

    fun showSections(last: Int, chapters: List<AudioItem>)

    fun showEmpty()

    fun showSearchResults(result: List<BookmarkAdapterItem>)
}
