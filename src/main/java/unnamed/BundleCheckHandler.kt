package unnamed

/**
 * Posts a BundleHistoryEvent when the received bundles differ from the known ids,
 * either in count or by containing an id that is not in the list.
 */
class BundleCheckHandler(
    private val list: List<Int>
) : (List<StoreBundle>, Int) -> Unit {

    override fun invoke(bundles: List<StoreBundle>, number: Int) {
        // The count is compared against number, not bundles.size; any bundle id absent from the
        // list also sets the flag.
        val flag = list.size != number || bundles.any { bundle ->
            !list.contains(bundle.id)
        }
        StringResources.runIf(flag) {
            postBus(BundleHistoryEvent(bundles, number))
        }
    }
}
