package unnamed

/**
 * Where a deep link or tapped push is handled: the root tab and the event it gets.
 */
typealias EntryKey = NavigationEvent.EventHost

typealias EntryValue = NavigationEvent
