package unnamed

/**
 * Posted on the event bus when a sync of the user's books ends, with its kind and outcome.
 */
class SyncMyBookEvent(val type: SyncType, val isSuccess: Boolean)
