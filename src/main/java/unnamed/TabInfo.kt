/*
 * Holds the display name of a single tab.
 */
package unnamed

class TabInfo(val tabName: String)
