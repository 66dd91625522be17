/*
 * Holds audiobook chapters and a movable current position; selectChapter finds a chapter by
 * sequenceNo and moves there.
 */
package unnamed

import com.belroto.meb.audiobook.business.AudioBookChapter

data class Playlist(
    val coverUrl: String = "",
    var currentIndex: Int = 0,
    val bookChapters: List<AudioBookChapter> = mutableListOf()
) {
    /**
     * Computed once at construction, not on each read.
     */
    val empty = bookChapters.isEmpty()

    val currentChapter: AudioBookChapter? get() {
        return if (bookChapters.isNotEmpty() && currentIndex <= bookChapters.lastIndex) {
            bookChapters[currentIndex]
        } else {
            null
        }
    }

    fun selectChapter(audioBookChapter: AudioBookChapter?): Int {
        if (audioBookChapter == null) return -1
        val index = bookChapters.indexOfFirst {
            it.sequenceNo == audioBookChapter.sequenceNo
        }
        // A miss returns -1 and keeps the old index.
        if (index != -1) {
            currentIndex = index
        }
        return index
    }
}
