package unnamed

import com.belroto.meb.audiobook.business.AudioBook
import com.belroto.meb.audiobook.ui.AudioBookModel

/**
 * Calculates the remaining duration of the book from/at a specific time of a specified chapter (by [chapterSequenceNo])
 *
 * Formula:
 *
 * [AudioBookModel.getDurationLeft] = [AudioBookModel.duration] -  (duration of the chapters before [chapterSequenceNo] + [currentChapterDurationElapsed])
 */
fun AudioBookModel.getDurationLeft(chapterSequenceNo: Int, currentChapterDurationElapsed: Int) = chapters.filter {
    // Chapters are matched by sequence number, not list position; chapters with a lower number
    // count as finished.
    it.sequenceNo < chapterSequenceNo
}.sumOf {
    it.duration
}.let {
    // Example: duration 600, earlier chapters 250, elapsed 30 gives 320; elapsed past the chapter
    // end can push this negative.
    this.duration - (it + currentChapterDurationElapsed)
}

fun AudioBook.toUiModel(): AudioBookModel {
    return AudioBookModel(
        id = id,
        name = name,
        chapters = this.chapters.toUiModels(),
        bookCoverUrl = this.coverUrl,
        duration = this.duration,
        bookThumbnailPath = this.bookThumbnailPath,
        thumbnailEdition = this.thumbnailEdition
    )
}
