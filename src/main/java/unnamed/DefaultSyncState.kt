/*
 * A singleton ScreenEvent subtype with no fields of its own.
 */
package unnamed

object DefaultSyncState : ScreenEvent()
