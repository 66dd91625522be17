package unnamed

interface BookListView {
    /**
     * Position of this list, supplied by the implementer.
     */
    val position: Int
    fun onLoadMore()
    fun setTitle(title: String)
    fun hideLoading()
}
