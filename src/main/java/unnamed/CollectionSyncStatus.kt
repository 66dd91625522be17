/*
 * Sync states for a screen: idle, or a failure that is either retryable or empty.
 */
package unnamed

/**
 * Screen state
 */
sealed class CollectionSyncStatus {
    object Idle : CollectionSyncStatus()
    sealed class Failed() : CollectionSyncStatus() {
        object Retryable : Failed()
        object Empty : Failed()
    }
}
