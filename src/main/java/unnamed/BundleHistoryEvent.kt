package unnamed

/**
 * Posted on the event bus when the bundles the server reports differ from the known ones.
 */
class BundleHistoryEvent(val bundles: List<StoreBundle>, val number: Int)
