package unnamed

/**
 * Posted on the event bus when a collection is deleted; the shelf refreshes its menu.
 */
class CollectionDeleteEvent
