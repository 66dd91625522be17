/*
 * Merges a server collection group into one user's local collection table.
 * CollectionMapper.mergeCollections turns the server collections, the sequences and the local rows
 * into events. Those events are sorted into delete, insert and partial-update batches, which are
 * then written through CollectionDao, and the group's version is stored last.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.collection.model.CollectionCreateData

class CollectionSyncer(private val db: CollectionDao) {

    fun syncCollections(
        username: String,
        collectionGroup: CollectionGroup?,
        collectionCreateDataList: List<CollectionCreateData>? = null,
        isIgnoreReorder: Boolean = false
    ) {
        // A null group means there is nothing to merge, so the database is left untouched.
        if (collectionGroup == null) return

        val localPositionsToDelete = mutableListOf<Int>()
        val contentPositionsToUpdate = mutableListOf<UpdateCollectionTableData>()
        val collectionPositionsToInsert = mutableListOf<BookCollection>()

        // Maps each server collection_id to the client_collection_id from create responses, and is
        // empty when no create data is given.
        val newIdToLocalIdMap =
            collectionCreateDataList?.associate { it.collection_id to it.client_collection_id }
                ?: emptyMap()

        // Local rows keyed by serverId; if two rows share a serverId, associateBy keeps the last
        // one.
        val localPositionsMap = db.listByUser(username).associateBy { it.serverId }

        val events = CollectionMapper.mergeCollections(
            collectionGroup.collections ?: emptyList(),
            collectionGroup.sequences ?: emptyList(),
            localPositionsMap,
            newIdToLocalIdMap,
            username,
            isIgnoreReorder
        )

        // Example: the events PageRange(start=5), CollectionPosition(c) and Idle lead to
        // deleteCollections(5) and insertCollections(c), with no update call.
        for (event in events) {
            when (event) {
                is PageEvent.PageRange -> localPositionsToDelete.add(event.start)
                is PageEvent.CollectionPosition -> collectionPositionsToInsert.add(event.collection)
                is PageEvent.ContentPosition -> contentPositionsToUpdate.add(event.collection)
                PageEvent.Idle -> {}
            }
        }

        // Each batch is sent only when it is non-empty. Deletes run first, then inserts, then
        // partial updates.
        if (localPositionsToDelete.isNotEmpty()) {
            db.deleteCollections(*localPositionsToDelete.toIntArray())
        }

        if (collectionPositionsToInsert.isNotEmpty()) {
            db.insertCollections(*collectionPositionsToInsert.toTypedArray())
        }

        if (contentPositionsToUpdate.isNotEmpty()) {
            db.updatePartialCollections(*contentPositionsToUpdate.toTypedArray())
        }

        // The group name is stored as the user's version only when it is non-null.
        collectionGroup.name?.let { db.updateVersion(it, username) }
    }
}
