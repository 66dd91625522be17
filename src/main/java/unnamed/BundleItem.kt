package unnamed

/** A store subscription period in the cart: bought as a bundle, by baht or by The 1 points. */
class BundleItem(
    val bundleId: Int,
    @get:JvmName("bundleTypeItemIdValue") val bundleTypeItemId: Int,
    val isBuyWithT1CPoint: Boolean
) : Book2(bundleId) {
    init {
        setBuyAsBundle(true)
    }

    /** The period's id as the order requests send it (bundle_type_item_id). */
    fun getBundleTypeItemId(): Int = bundleTypeItemId
}
