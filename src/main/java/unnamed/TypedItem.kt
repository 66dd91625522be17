package unnamed

/**
 * Groups a collection type with an id and name, using reference equality.
 */
class TypedItem(
    val type: CollectionType,
    val id: Int,
    val name: String
)
