package unnamed

/**
 * A sync failure the shelf can settle: a recoverable one carries the collection conflicts that the
 * user chooses between before the shelf refreshes.
 */
sealed interface SyncError {
    class Recoverable(conflict: CollectionSync.ConflictResult) :
        ActivationError(0, null), SyncError, CollectionSync.ConflictResult by conflict
}
