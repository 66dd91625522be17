/*
 * Identifies an audiobook chapter download retry by book, chapter sequence and retry count.
 */
package unnamed

data class OnRetryDownloadAudioBookChapter(val bookId: Int, val retryCount: Int, val sequenceNo: Int)
