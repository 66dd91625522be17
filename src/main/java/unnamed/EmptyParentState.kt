/*
 * A single screen event that passes null as its parent.
 */
package unnamed

object EmptyParentState : ScreenEvent(null)
