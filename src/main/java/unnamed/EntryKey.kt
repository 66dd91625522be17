package unnamed

/** The first half of a ChildEntry: the root tab that hosts a deep link's screen. */
interface EntryKey
