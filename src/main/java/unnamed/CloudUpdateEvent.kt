package unnamed

/**
 * Posted on the event bus when the books in the user's cloud change.
 */
class CloudUpdateEvent
