package unnamed

import com.belroto.meb.audiobook.business.AudioBook
import com.belroto.meb.audiobook.business.AudioBookChapter
import com.belroto.meb.audiobook.business.AudioBookChapterFilePath

/** A chapter whose files the player still needs, by its sequence number. */
data class ProgressPoint(val sequenceNo: Int, val missingPaths: List<AudioBookChapterFilePath>)

object ProgressPointFactory {
    /**
     * The chapters to fetch: the given chapter first, then the ones after it in order (the whole
     * book when no chapter is given), each with the files it lacks on disk.
     */
    fun build(book: AudioBook, chapter: AudioBookChapter?): List<ProgressPoint> {
        val ordered = book.chapters.sortedBy { it.sequenceNo }
        val start = chapter?.let { c -> ordered.indexOfFirst { it.chapterId == c.chapterId } }?.coerceAtLeast(0) ?: 0
        return ordered.drop(start).map { ProgressPoint(it.sequenceNo, it.getMissingPaths()) }
    }
}
