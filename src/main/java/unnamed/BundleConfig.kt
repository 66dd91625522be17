package unnamed

/**
 * How the store's buffet (bundle) periods are offered: also for The 1 points (T1C builds) or for
 * baht only, labelled in Thai or in English.
 */
class BundleConfig(val hasTheOnePoint: Boolean, val isThaiFont: Boolean)

/** The buffet dialog's rows: one per period on sale. */
fun toBundleItems(bundles: List<BuffetPlan>, config: BundleConfig): List<BuffetItem> =
    bundles.map { BuffetItem(it, config.hasTheOnePoint, config.isThaiFont) }
