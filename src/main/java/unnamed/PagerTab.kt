/*
 * Holds the display name of a single pager tab.
 */
package unnamed

class PagerTab(val tabName: String)
