/*
 * Starting values for a category page: an optional title and a required cache type.
 */
package unnamed

data class CategoryPageInitialData(
    val title: String? = null,
    val storeCacheType: StoreCacheType
)
