package unnamed

/** The price filter of the advanced search: from min baht, up to max (no upper limit when null). */
data class PriceRange(
    val min: Int,
    val max: Float?,
)
