package unnamed

/**
 * Posted on the event bus when a sync has updated the collections; the shelf refreshes its menu.
 */
class CollectionUpdateFromSyncEvent
