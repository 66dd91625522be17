package unnamed

/**
 * Posted on the event bus when the user's bundle (buffet) list changes.
 */
class BundleListUpdateEvent
