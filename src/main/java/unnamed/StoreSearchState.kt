/*
 * Tracks paging for a store search: the search request, page counter, loaded count, loading and
 * more-results flags, and the last keyword. reset returns every field except searchType to its
 * constructor default. equals and hashCode cover all seven fields.
 */
package unnamed

class StoreSearchState(
        var searchType: AbstractRequest,
        var currentPage: Int = 0,
        var currentBookCount: Int = 0,
        var isLoading: Boolean = false,
        var isFirstLoad: Boolean = true,
        var isHasMore: Boolean = false,
        var oldSearchKeyword: String? = null
) {

    /**
     * searchType is left alone so the same request can restart from page zero; because the values
     * match the constructor defaults, a reset instance equals a fresh one built with the same
     * searchType.
     */
    fun reset() {
        currentPage = 0
        currentBookCount = 0
        isLoading = false
        isFirstLoad = true
        isHasMore = false
        oldSearchKeyword = null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoreSearchState) return false

        if (searchType != other.searchType) return false
        if (currentPage != other.currentPage) return false
        if (currentBookCount != other.currentBookCount) return false
        if (isLoading != other.isLoading) return false
        if (isFirstLoad != other.isFirstLoad) return false
        if (isHasMore != other.isHasMore) return false
        if (oldSearchKeyword != other.oldSearchKeyword) return false

        return true
    }

    /**
     * Booleans count as 1 or 0 and a null keyword as 0, keeping the hash consistent with equals;
     * every field is var, so any mutation changes the hash.
     */
    override fun hashCode(): Int {
        var result = searchType.hashCode()
        result = 31 * result + currentPage
        result = 31 * result + currentBookCount
        result = 31 * result + (if (isLoading) 1 else 0)
        result = 31 * result + (if (isFirstLoad) 1 else 0)
        result = 31 * result + (if (isHasMore) 1 else 0)
        result = 31 * result + (oldSearchKeyword?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StoreSearchState(searchType=$searchType, currentPage=$currentPage, currentBookCount=$currentBookCount, isLoading=$isLoading, isFirstLoad=$isFirstLoad, isHasMore=$isHasMore, oldSearchKeyword=$oldSearchKeyword)"
    }

}
