package unnamed

/**
 * Asks the buffet tab of storeTabType, or every tab for UNKNOWN, to reload after a subscription
 * or gift code changed what the user may read.
 */
class BuffetRefreshEvent(private val storeTabType: StoreTabType = StoreTabType.UNKNOWN) {
    fun getStoreTabType(): StoreTabType = storeTabType
}
