package unnamed

/** The answer to a change of a book that is downloading or opening right now. */
object BookBusyState : AbstractBaseHolder()
