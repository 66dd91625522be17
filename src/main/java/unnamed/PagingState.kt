/*
 * Tracks offset-based paging: beginLoad hands out the next offset and marks loading, addPage
 * records results, and canLoad blocks requests while loading or exhausted.
 */
package unnamed

class PagingState {
    private var loadedCount = 0
    private var totalCount = 0
    var hasMore = true
        private set
    private var loading = false

    fun reset() {
        loadedCount = 0
        totalCount = 0
        hasMore = true
    }

    fun beginLoad(): Int {
        loading = true
        return loadedCount
    }

    fun finishLoad() {
        loading = false
    }

    /**
     * With 20 loaded, addPage(45, 20) makes loadedCount 40 and hasMore true, since 45 > 40.
     */
    fun addPage(total: Int, itemCount: Int) {
        loadedCount += itemCount
        totalCount = total
        hasMore = total > loadedCount
        loading = false
    }

    fun canLoad(): Boolean = hasMore && !loading
}
