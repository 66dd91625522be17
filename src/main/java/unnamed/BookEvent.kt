package unnamed

/**
 * Posted on the event bus when the user's books changed (bought, borrowed, returned).
 */
class BookEvent
