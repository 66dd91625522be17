package unnamed

/**
 * Data used to set up a category page; the page name is optional.
 */
data class CategoryPageInitialData(
    val pageName: String? = null,
    val type: StoreCacheType
)
