package unnamed

data class OnDownloadAudioBookChapterProgressUpdate(
    /** 書籍ID */
    val bookId: Int,
    /** 進度 */
    val progress: Int,
    /** 已下載bytes */
    val bytesDownloaded: Long,
    /** 總共bytes */
    val totalBytes: Long,
    /** 下載路徑 */
    val downloadPath: String,
    val finished: Boolean,
    /** 下載成功 */
    val success: Boolean,
    /** 下載失敗 */
    val fail: Boolean,
    /** 是否為取消 */
    val cancel: Boolean,
    /** chapterID */
    val chapterId: Int,
    /** Sequence no. */
    val sequenceNo: Int,
    /** 第幾個file (第幾次download part) */
    val part: Int,
    /** file總數 (download part總數) */
    val totalPart: Int,
    /** 儲存路徑 */
    val storePath: String,
    val retryCount: Int,
) {
    /**
     * Complete only when the final part has finished successfully; earlier parts finishing are not
     * enough.
     */
    fun isComplete(): Boolean {
        return finished && success && part == totalPart
    }

    /**
     * Failure does not depend on which part failed.
     */
    fun isFailed(): Boolean {
        return finished && fail
    }
}
