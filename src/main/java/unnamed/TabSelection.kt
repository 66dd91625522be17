/*
 * Pairs a tab name with the content type filter selected on it.
 */
package unnamed

class TabSelection(val tabName: String, val selectedContentType: TypeFilter)
