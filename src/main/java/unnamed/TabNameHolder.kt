/*
 * Wraps a single tab name string in a read-only holder.
 */
package unnamed

class TabNameHolder(val tabName: String)
