package unnamed

/**
 * Posted on the event bus when the reading or app theme changes.
 */
class ThemeChangedEvent
