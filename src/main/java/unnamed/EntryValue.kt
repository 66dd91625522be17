package unnamed

/** The second half of a ChildEntry: the navigation event that opens a deep link's screen. */
interface EntryValue
