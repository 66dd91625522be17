/*
 * Reconciles a user's book collections with the server. Server-sent collections and sequences are
 * applied locally first. If the user has local edits, they are then pushed with the stored
 * collection version. CollectionSyncedEvent is posted when something changed.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.collection.model.CollectionData
import com.belroto.meb.dataaccess.webservice.collection.model.CollectionSequenceData

class SyncCollections(
    private val db: CollectionDao,
    private val syncCollectionToServer: CollectionUpdater,
    private val syncCollectionToLocal: CollectionSyncer
) {

    fun sync(
        localEditCollections: List<BookCollection>,
        sequences: List<CollectionSequenceData>?,
        collections: List<CollectionData>?,
        displayName: String?,
        token: String?,
        userId: String?
    ) {
        var hasChanges = false
        // Without both a token and a user id, nothing is synced or posted.
        if (!token.isNullOrBlank() && !userId.isNullOrBlank()) {
            // Server data counts as a change when at least one of the two lists is non-empty; both
            // null or empty leaves hasChanges false.
            if (!sequences.isNullOrEmpty() || !collections.isNullOrEmpty()) {
                hasChanges = true
            }
            val collectionGroup = CollectionGroup(displayName, collections, sequences)
            syncCollectionToLocal.syncCollections(userId, collectionGroup)
            if (localEditCollections.isNotEmpty()) {
                val collectionVersion = CollectionDao.getCollectionVersion("0", userId)
                syncCollectionToServer.syncCollections(userId, token,
                    collectionVersion ?: "0", {
                        // This callback posts only if the incoming server data changed. The next
                        // callback applies the server's update reply locally and always posts.
                        if (hasChanges) {
                            postBus(CollectionSyncedEvent())
                        }
                    }, { updateCollectionData ->
                        syncCollectionToLocal.syncCollections(userId,
                            updateCollectionData.toUpdateRequest(),
                            updateCollectionData.create_collection_list
                        , true)
                        postBus(CollectionSyncedEvent())
                    })
            } else if (hasChanges) {
                postBus(CollectionSyncedEvent())
            }
        }
    }

    /** Syncs for [username] with the signed-in user's token; [userId] is the server's id of the user. */
    operator fun invoke(
        localCollection: List<BookCollection>,
        collectionSequenceNoList: List<CollectionSequenceData>?,
        collections: List<CollectionData>?,
        version: String?,
        userId: String?,
        username: String
    ) {
        // The version fills sync's displayName slot and username its userId. The token is read
        // from login info at call time.
        sync(localCollection, collectionSequenceNoList, collections, version,
            ServiceLocator.getLoginInfo().getUserToken(), username)
    }
}
