/*
 * Pushes the user's resolution of a book's collection conflict to SyncCollections.sync. It merges
 * the collection ids from the conflict with those the user selected. It passes them on with the
 * conflict response's sequence list and version and the cached user's token and username.
 */
package unnamed

class CollectionSyncHelper(
    private val userManager: UserManager,
    private val updateSyncCollectionFromBothSources: SyncCollections
) {
    fun syncSelectedCollections(
        selectCollections: List<CollectionSource>,
        conflictData: CollectionSync.ConflictResult
    ) {
        // With no cached user, nothing is synced and no error is reported.
        userManager.getUserCache()?.let {
            val token = it.userToken
            val username = it.username
            // Conflict ids come first, then selected ids, with null collectionData dropped and
            // duplicates kept; conflict [1, 2] plus selected [2, null] gives [1, 2, 2].
            val changedCollectionIds = conflictData.getCollectionIds().toMutableList()
            val selectedCollectionIds = selectCollections.mapNotNull { sc -> sc.collectionData }
            changedCollectionIds.addAll(selectedCollectionIds)
            updateSyncCollectionFromBothSources.sync(
                conflictData.getBookId(),
                conflictData.response.collection_sequence_no_list,
                changedCollectionIds,
                conflictData.response.version,
                token,
                username
            )
        }
    }
}
