/*
 * Turns an audiobook into a Playlist whose current index points at the requested chapter.
 */
package unnamed

import com.belroto.meb.audiobook.business.AudioBook
import com.belroto.meb.audiobook.business.AudioBookChapter

object AudioBookStateMapper {

    fun buildPlaybackState(book: AudioBook?, startChapter: Int?): Playlist {
        // No book gives an empty default Playlist.
        if (book == null) {
            return Playlist()
        }
        val targetChapter = startChapter ?: 1
        val copiedTracks: List<AudioBookChapter> =
            book.chapters.map { it.copy() }.toList()
        // Matches on sequenceNo, not on list position: for sequence numbers 1, 2 and 3, start
        // chapter 3 gives index 2, and a chapter not found, such as 9, falls back to index 0.
        val index = copiedTracks.indexOfFirst { it.sequenceNo == targetChapter }

        return Playlist(
            coverUrl = book.coverUrl,
            currentIndex = if (index == -1) 0 else index,
            bookChapters = copiedTracks.toMutableList()
        )
    }
}
