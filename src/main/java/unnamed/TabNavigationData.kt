package unnamed

/**
 * A parsed shelf-tab navigation: which tab (by its view state) and what the tab's uri carried.
 */
data class TabNavigationData(val state: MyShelfTab, val payload: Any? = null)
