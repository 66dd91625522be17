package unnamed

/**
 * Holds a tab's name, as a plain class with reference equality.
 */
class TabItem(val tabName: String)
