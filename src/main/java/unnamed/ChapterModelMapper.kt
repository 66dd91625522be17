/*
 * Converts audiobook chapters to UI chapter models field for field, keeping their order.
 */
package unnamed

import com.belroto.meb.audiobook.business.AudioBookChapter
import com.belroto.meb.audiobook.ui.BookChapterModel

fun List<AudioBookChapter>.toUiModels(): List<BookChapterModel> {
    // Sized to the source list up front, so adding never has to grow it.
    val items: MutableList<BookChapterModel> =
        ArrayList(size)
    val chapters = iterator()
    while (chapters.hasNext()) {
        val item = chapters.next()
        items.add(
            BookChapterModel(
                item.chapterId, item.sequenceNo, item.name, item.extension, item.key,
                item.duration,
                item.paths
            )
        )
    }
    return items
}
