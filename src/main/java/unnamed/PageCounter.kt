package unnamed

/**
 * Hash uses only the page number, while the data-class equality also uses only the constructor
 * property.
 */
data class PageCounter(var currentPageNumber: Int = 0){
    /** Whether a page request is under way. */
    fun isModified(): Boolean = modified

    @JvmName("markModified")
    fun setModified(modified: Boolean) {
        this.modified = modified
    }

    fun setPageNumber(page: Int) {
        currentPageNumber = page
    }

    var modified: Boolean = false

    /**
     * Get next page and increment page count
     * @return next page number
     */
    fun nextPage(): Int{
        // Marked modified on the first advance; reset does not clear this flag.
        modified = true
        // Pre-increment, so from 0 the first call returns 1.
        return ++currentPageNumber
    }

    /**
     * reset count to 0
     */
    fun reset(){
        currentPageNumber = 0
    }

    override fun hashCode(): Int {
        return currentPageNumber
    }

    override fun toString(): String {
        return "GetCachePickComment(currentPageNumber=$currentPageNumber)"
    }

}
