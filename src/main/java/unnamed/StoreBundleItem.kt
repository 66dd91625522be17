package unnamed

/** A period of a store's subscription on sale (bundle_type_item). */
class StoreBundleItem(
    val bundleTypeItemId: Int,
    val name: String,
    val extendPeriod: Int,
    val bahtPrice: Double,
    val dollarPrice: Double,
    val t1cPrice: Double
) {
    /** The store (bundle type) selling this period; set by the store that lists it. */
    var bundleId: Int = 0
}
