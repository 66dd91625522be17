package unnamed

/**
 * The store tab setting of the app's layout config, read again each time the store opens.
 */
object StoreTabConfig {
    var storeTab: String = ""
        private set

    fun reload() {
        storeTab = ServiceLocator.configRepository.storeTab
    }
}
