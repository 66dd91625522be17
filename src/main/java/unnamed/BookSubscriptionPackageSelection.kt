/*
 * Holds the chosen subscription package index, its book subscription and an extended flag.
 */
package unnamed

data class BookSubscriptionPackageSelection(
    val selectedIndex: Int,
    val bookSubscription: BookSubscription,
    val isExtended: Boolean
)
