/*
 * Decides what to do with a collection-sync response. parseSyncResponse decodes the JSON, and
 * handleSyncResponse checks the status and cached user. It then loads the user's pending local
 * collections, and diffCollections matches them to the server list by server id. When no local
 * collection is newer than its server copy, the server data goes to SyncCollections to merge both
 * sources and Idle is returned; otherwise Changed lists what to push and what to add. Null input,
 * no cached user, a failed status or a JsonParseException all end in Idle.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.belroto.meb.dataaccess.webservice.collection.model.CollectionData
import com.belroto.meb.dataaccess.webservice.collection.model.SyncCollectionData
import com.belroto.meb.dataaccess.webservice.collection.model.SyncCollectionResponseBody
import com.dorvoza.lib.gsonx.JsonParseException

class CollectionSyncHandler(
    private val userManager: ReaderUserService,
    private val db: CollectionDao,
    private val updateSyncCollectionFromBothSources: SyncCollections,
) {

    fun diffCollections(local: List<BookCollection>, data: SyncCollectionData?): CollectionSyncResult {
        if (data == null) return CollectionSyncResult.Idle
        if (!data.isUpdate) return CollectionSyncResult.Idle

        // If serverIds repeat, only the last local collection with that id is kept.
        val localCollection = local
            .associateBy { it.serverId }

        val collectionsToAdd = mutableListOf<CollectionData>()
        val collectionsToUpdateRemote = mutableListOf<Pair<BookCollection, CollectionData>>()

        data.collections?.forEach {
            val sameCollectionServerIdFromLocal = localCollection[it.collection_id]

            if (sameCollectionServerIdFromLocal == null) {
                collectionsToAdd += it
            } else {
                when {
                    // Only a strictly newer local edit time queues a remote update; equal times
                    // count as server-wins, e.g. local 200 vs server 150 updates remote, while 150
                    // vs 150 adds.
                    sameCollectionServerIdFromLocal.editDate.time > it.edit_date.time -> {
                        collectionsToUpdateRemote += sameCollectionServerIdFromLocal to it
                    }

                    else -> {
                        collectionsToAdd += it
                    }
                }
            }
        }

        // A result with only additions is still Idle, so those adds are left to the merge step in
        // handleSyncResponse.
        return when {
            collectionsToUpdateRemote.isEmpty() -> CollectionSyncResult.Idle
            else -> CollectionSyncResult.Changed(
                localCollections = local,
                collectionsToUpdateRemote = collectionsToUpdateRemote,
                collectionsToAdd = collectionsToAdd,
                data = data
            )
        }
    }

    fun handleSyncResponse(body: SyncCollectionResponseBody?): CollectionSyncResult {
        if (body == null) return CollectionSyncResult.Idle

        val user = userManager.getUserCache() ?: return CollectionSyncResult.Idle
        val result = body.resolveResponseStatus()
        // A failure with code 6 resolves to Idle, so its data, possibly null, still reaches the
        // diff and the merge.
        return if (result is CollectionSyncStatus.Failed) {
            CollectionSyncResult.Idle
        } else {
            val username = user.getUsername()
            // Only local collections still flagged isPendingSync go into the diff.
            val local = CollectionDao.listByUser(username, -2)
                .filter {
                    it.isPendingSync
                }

            val processResult = diffCollections(local, body.data)
            // The merge runs only on Idle, so while local edits still need pushing, the server
            // data is not applied here.
            if (processResult is CollectionSyncResult.Idle) {
                updateSyncCollectionFromBothSources.invoke(
                    localCollection = local,
                    collectionSequenceNoList = body.data?.collection_sequence_no_list,
                    collections = body.data?.collections,
                    version = body.data?.version,
                    userId = user.getUserId(),
                    username = username,
                )
            }

            processResult
        }
    }

    fun parseSyncResponse(text: String?): CollectionSyncResult {
        return when (text) {
            null -> CollectionSyncResult.Idle
            else -> try {
                // Only JsonParseException is turned into Idle; any other exception from decoding
                // or handling propagates.
                handleSyncResponse(JsonCodec.fromJson<SyncCollectionResponseBody>(text, SyncCollectionResponseType().type))
            } catch (e: JsonParseException) {
                CollectionSyncResult.Idle
            }
        }
    }

    /**
     * A null status gives Failed.Empty. A non-success status gives Failed.Retryable unless its
     * code is 6, which gives Idle. A success with null data gives Failed.Empty, and any other
     * success gives Idle. Example: failure code 3 gives Retryable.
     */
    fun SyncCollectionResponseBody.resolveResponseStatus(): CollectionSyncStatus {
        val status = this.status
        return when {
            status == null -> CollectionSyncStatus.Failed.Empty

            status.isSuccess() || status.code != 6 -> {
                when {
                    !status.isSuccess() -> CollectionSyncStatus.Failed.Retryable
                    data == null -> CollectionSyncStatus.Failed.Empty
                    else -> CollectionSyncStatus.Idle
                }
            }

            else -> CollectionSyncStatus.Idle
        }
    }

    class SyncCollectionResponseType : TypeToken<SyncCollectionResponseBody>()
}
