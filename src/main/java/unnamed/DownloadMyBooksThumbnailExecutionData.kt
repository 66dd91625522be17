package unnamed

data class DownloadMyBooksThumbnailExecutionData(private val timestamp: Long, val successDownloadedBookIds: List<Int>){
    // Stale when a requested book is missing or the data is older than one hour.
    fun isStale(toLoadBookIds: List<Int>): Boolean{
        // Example: data 3,600,001 ms old is stale even when every book id is present.
        return !successDownloadedBookIds.containsAll(toLoadBookIds) ||
                System.currentTimeMillis() - timestamp > 3600000
    }
}
