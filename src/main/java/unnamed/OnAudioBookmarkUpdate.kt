/*
 * Carries the updated audio bookmark list for one book.
 */
package unnamed

data class OnAudioBookmarkUpdate(
    val bookId: Int,
    val bookmarks: List<AudioBookItem>
)
