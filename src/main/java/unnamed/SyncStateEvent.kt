package unnamed

/**
 * All exposed fields are read-only.
 */
class SyncStateEvent(
    val state: SyncState,
    val refreshing: Boolean,
    val empty: Boolean,
    val showDialog: Boolean
) {
    /** A sync is counting or downloading books. */
    val isSyncing: Boolean get() = refreshing

    /** The sync has stopped running. */
    val isSyncFinish: Boolean get() = !refreshing

    /** The shelf sync has finished, so the owned books are complete. */
    val isSynced: Boolean
        get() = state == SyncState.CompletedState
}
