package unnamed

/**
 * Posted on the event bus when books were copied to the new storage: their names.
 */
class CopiedBooksEvent(val bookNames: List<String>)
