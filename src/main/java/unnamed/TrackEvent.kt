package unnamed

/**
 * Posted when the audiobook player moves to another chapter.
 */
data class TrackEvent(val bookId: Int, val sequenceNo: Int, val chapterId: Int)
