package unnamed

import com.belroto.meb.audiobook.business.AudioBook
import com.belroto.meb.audiobook.ui.AudioBookModel

val AudioBook.toAudioBookModel: AudioBookModel
    get() = AudioBookModel(id, name, chapters.toUiModels(), coverUrl, duration, bookThumbnailPath, thumbnailEdition)

/**
 * Seconds left in the book from the given position of the chapter with sequence number chapterNo:
 * the rest of that chapter plus every later chapter. Never negative.
 */
fun calculateDurationLeft(book: AudioBookModel, chapterNo: Int, positionSeconds: Int): Int {
    val left = book.chapters.filter { it.sequenceNo >= chapterNo }.sumOf { it.duration } - positionSeconds
    return maxOf(left, 0)
}
