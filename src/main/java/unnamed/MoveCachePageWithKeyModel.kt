/*
 * Immutable data class holding a navigation direction (default NEXT), an offset (default 5) and
 * first and last sort keys.
 */
package unnamed

data class MoveCachePageWithKeyModel(
    val changeToStatus: NavigationDirection = NavigationDirection.NEXT,
    val offset: Int = 5,
    val firstSortKey: String = "",
    val lastSortKey: String = "",
)
