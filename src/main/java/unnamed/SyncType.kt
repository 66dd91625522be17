package unnamed

/**
 * What a sync covered.
 */
enum class SyncType {
    Shelf
}
