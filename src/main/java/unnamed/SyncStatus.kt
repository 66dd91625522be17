package unnamed

/**
 * Where one notification list stands: the oldest page it has shown (the next older page is one
 * below), the oldest page the box holds, and the newest message id it has shown.
 */
class SyncStatus {
    @Volatile var loadedPage: Int = 0
    @Volatile var oldestPage: Int = 0
    @Volatile var latestId: Int = 0

    val hasMore: Boolean get() = loadedPage > oldestPage

    fun reset() {
        loadedPage = 0
        oldestPage = 0
        latestId = 0
    }
}
