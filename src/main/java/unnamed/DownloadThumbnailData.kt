package unnamed

/** The last thumbnail run: when it ran and the ids of the books whose covers are on the device. */
class DownloadThumbnailData(val time: Long, val bookIds: List<Int>) {

    /** True when a book of [allIds] has no cover from that run, so the covers must be fetched again. */
    fun isStale(allIds: List<Int>): Boolean = !bookIds.containsAll(allIds)
}
