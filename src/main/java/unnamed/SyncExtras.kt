package unnamed

/** What the collection sync that ran with a shelf sync came to. */
typealias SyncExtras = CollectionSyncResult
