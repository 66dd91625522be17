/*
 * Holds a book id together with a list of sequence numbers.
 */
package unnamed

data class OnStartAudioBookChaptersDownloadQueue(
        val bookId: Int,
        val sequencesNo: List<Int>
)
