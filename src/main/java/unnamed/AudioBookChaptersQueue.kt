package unnamed

/**
 * Posted when the chapters of an audiobook (by sequence number) are queued for download.
 */
data class AudioBookChaptersQueue(val bookId: Int, val sequencesNo: List<Int>)
