package unnamed

/**
 * Combines the fragment, event, selection and logging roles a reading screen needs.
 */
interface ReadingState : HostFragment2, ReadingEvents, SelectableItem, ReadingLogger {
    val settings: OptionMenuListener
    val isOffline: Boolean
    val isReadingEnabled: Boolean
}
