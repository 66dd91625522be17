package com.belroto.meb.dataaccess.webservice.collection.model

import java.util.Date

/** A collection of the user's as the Collection API sends it. */
class CollectionData(
    val collection_id: Int,
    val client_collection_id: Int?,
    val collection_name: String,
    val sequence_no: Int,
    val item_list: List<Int>?,
    val edit_date: Date
) {
    /** Marked when the server lists the collection as deleted. */
    var isDeleted: Boolean = false

    val id: Int
        get() = collection_id

    val bookCount: Int
        get() = item_list?.size ?: 0
}

/** A collection's place in the user's order. */
class CollectionSequenceData(val collection_id: Int, val sequence_no: Int)

/** The id the server gave a collection the app created (known by its client id). */
class CollectionCreateData(val collection_id: Int, val client_collection_id: Int?)

/** Collection.userSyncMyCollections2's data: the collections when they changed since [version]. */
class SyncCollectionData(
    val version: String?,
    val isUpdate: Boolean,
    val collections: List<CollectionData>?,
    val collection_sequence_no_list: List<CollectionSequenceData>?,
    val delete_collection_list: List<Int>?,
    val count: Int
)

/** Collection.updateCollections's data: the collections after the change, and the ids of those created. */
class UpdateCollectionData(
    val version: String?,
    val collections: List<CollectionData>?,
    val collection_sequence_no_list: List<CollectionSequenceData>?,
    val create_collection_list: List<CollectionCreateData>?
)

class SyncCollectionResponseBody(val status: CollectionResponseStatus?, val data: SyncCollectionData?)
