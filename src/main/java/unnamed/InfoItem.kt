package unnamed

/**
 * A followed author, publisher, category or series: a wish list entry whose label holds the id and
 * whose value holds the name.
 */
typealias InfoItem = WishList

typealias InfoType = SearchTargetType

val InfoItem.id: String get() = label

val InfoItem.name: String get() = value
