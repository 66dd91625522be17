package unnamed

/** A store subscription period in the cart: bought as a bundle, by baht or by The 1 points. */
class BundleItem(
    val bundleId: Int,
    val bundleTypeItemId: Int,
    val isBuyWithT1CPoint: Boolean
) : Book2(bundleId) {
    init {
        setBuyAsBundle(true)
    }
}
