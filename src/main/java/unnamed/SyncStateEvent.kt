package unnamed

/**
 * All exposed fields are read-only.
 */
class SyncStateEvent(
    val state: SyncState,
    val refreshing: Boolean,
    val empty: Boolean,
    flag: Boolean
) {
    /** The shelf sync has finished, so the owned books are complete. */
    val isSynced: Boolean
        get() = state == SyncState.CompletedState
}
