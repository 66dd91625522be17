package unnamed

import com.belroto.meb.dataaccess.webservice.collection.model.CollectionData
import com.belroto.meb.dataaccess.webservice.collection.model.SyncCollectionData

/** What a collection sync came to: nothing to settle, or local edits newer than the server's copies. */
sealed class CollectionSyncResult {
    object Idle : CollectionSyncResult()

    /**
     * The user picks, for each conflict (a local collection and the server's copy), which one
     * stays; the server's other collections are taken as they are.
     */
    class Changed(
        val localCollections: List<BookCollection>,
        val collectionsToUpdateRemote: List<Pair<BookCollection, CollectionData>>,
        val collectionsToAdd: List<CollectionData>,
        val data: SyncCollectionData
    ) : CollectionSyncResult(), CollectionSync.ConflictResult {
        override val conflicts: List<Pair<BookCollection, CollectionData>> get() = collectionsToUpdateRemote
        override val response: SyncCollectionData get() = data
        override fun getCollectionIds(): List<CollectionData> = collectionsToAdd
        override fun getBookId(): List<BookCollection> = localCollections
    }
}

object CollectionSync {
    /** Collections edited both here and on the server since the last sync. */
    interface ConflictResult {
        val conflicts: List<Pair<BookCollection, CollectionData>>
        /** The server's answer the conflicts were found in. */
        val response: SyncCollectionData
        /** The server's collections that take no choice. */
        fun getCollectionIds(): List<CollectionData>
        /** The local collections waiting to be sent. */
        fun getBookId(): List<BookCollection>
    }
}
