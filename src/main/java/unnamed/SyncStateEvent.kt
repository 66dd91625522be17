package unnamed

/**
 * All exposed fields are read-only.
 */
class SyncStateEvent(
    val state: SyncState,
    val refreshing: Boolean,
    val empty: Boolean,
    flag: Boolean
)
