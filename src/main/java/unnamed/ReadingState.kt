/*
 * Groups four parent interfaces with settings, an offline flag and a reading-enabled flag.
 */
package unnamed

interface ReadingState : ToolbarHost, ReadingEvents, SelectableItem, ReadingLogger {
    val settings: OptionMenuListener
    val isOffline: Boolean
    val isReadingEnabled: Boolean
}
