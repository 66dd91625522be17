package unnamed

/**
 * Download progress of one audiobook chapter (by sequence number); progress is in percent.
 */
data class DownloadProgressUpdate(
    val bookId: Int,
    val sequenceNo: Int,
    val bytesDownloaded: Long,
    val totalBytes: Long,
    val isComplete: Boolean,
    val isFailed: Boolean
) {
    val progress: Int
        get() = if (totalBytes <= 0) (if (isComplete) 100 else 0) else (bytesDownloaded * 100 / totalBytes).toInt()
}
