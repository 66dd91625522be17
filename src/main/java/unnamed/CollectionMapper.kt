/*
 * Reconciles the server's collections and their ordering with the local collection rows, producing
 * a list of PageEvent changes. buildCollectionChanges first resolves each server collection into
 * an insert, update or delete event and records it in an insertion-ordered map. It then applies
 * the server sequence numbers, either rewriting the index of an event already recorded or adding
 * an order or status update for a local row that has no event. mergeCollections removes null local
 * ids from the created-id map before it delegates.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.collection.model.CollectionData
import com.belroto.meb.dataaccess.webservice.collection.model.CollectionSequenceData

private fun withOptionalDeletion(
	collection: UpdateCollectionTableData,
	markDeleteAsDeleting: Boolean
): UpdateCollectionTableData {
	// With the flag set, the update carries status -2. Without it, the collection data is returned
	// unchanged.
	return if (markDeleteAsDeleting)
		collection.copy(status = -2)
	else collection
}

private fun buildCollectionChanges(
	serverCollections: List<CollectionData>,
	serverSequences: List<CollectionSequenceData>,
	dbCollections: Map<Int, BookCollection>,
	collectionCreateMap: Map<Int, Int>,
	username: String,
	markDeleteAsDeleting: Boolean
): List<PageEvent> {
	// Insertion order fixes the output order. A later event stored under the same key replaces the
	// earlier one but keeps the earlier one's position.
	val updateRecorded = LinkedHashMap<Int, PageEvent>()

	// Maps one server collection to the change it needs locally
	fun resolve(
		collectionFromServer: CollectionData,
		dbCollectionsByServerId: Map<Int, BookCollection>,
		matchCreateCollectionByServerId: Map<Int, Int>,
		username: String,
		markDeleteAsDeleting: Boolean
	): PageEvent {
		val collectionIdFromServer = collectionFromServer.collection_id
		val existingCollection = dbCollectionsByServerId[collectionIdFromServer]
		// A server collection that is not stored locally and is marked deleted gives Idle, which
		// is never recorded. If it is live and has no created local id, it becomes a new row
		// mapped with -2. If it has a created local id, it becomes an update by that id.
		return if (existingCollection == null) {
			if (collectionFromServer.isDeleted) {
				PageEvent.Idle
			} else {
				val localId = matchCreateCollectionByServerId[collectionFromServer.collection_id]
				if (localId == null) {
					val data = collectionFromServer.mapToCollection(username, -2)
					PageEvent.CollectionPosition(collectionIdFromServer, data)
				} else {
					val data = withOptionalDeletion(collectionFromServer.toUpdateData(localId), markDeleteAsDeleting)
					PageEvent.ContentPosition(collectionIdFromServer, data)
				}
			}
		} else {
			if (collectionFromServer.isDeleted) {
				// For a collection that exists locally and is deleted on the server, the local id
				// goes in as start and the server id as end.
				PageEvent.PageRange(
					start = existingCollection.localId,
					end = existingCollection.serverId,
				)
			} else {
				val data = withOptionalDeletion(
					collectionFromServer.toUpdateData(existingCollection.localId),
					markDeleteAsDeleting
				)
				PageEvent.ContentPosition(collectionIdFromServer, data)
			}
		}
	}

	// Process collections
	serverCollections.forEach { serverCol ->
		val item = resolve(
			collectionFromServer = serverCol,
			dbCollectionsByServerId = dbCollections,
			matchCreateCollectionByServerId = collectionCreateMap,
			username = username,
			markDeleteAsDeleting = markDeleteAsDeleting
		)
		// Idle and any other event type fall through to else and are not recorded. A PageRange is
		// keyed by its end, which holds the server id.
		when (item) {
			is PageEvent.CollectionPosition -> {
				updateRecorded[item.collectionIndex] = item
			}

			is PageEvent.ContentPosition -> {
				updateRecorded[item.index] = item
			}

			is PageEvent.PageRange -> {
				updateRecorded[item.end] = item
			}

			else -> {

			}
		}
	}

	// Process sequences
	serverSequences.forEach { serverSeq ->
		val newSequence = serverSeq.sequence_no
		val key = serverSeq.collection_id

		val matchedItem = updateRecorded[key]
		// A recorded insert or update gets the new sequence number through withIndex. A recorded
		// PageRange is left unchanged. A sequence for a collection that is neither recorded nor
		// stored locally is ignored.
		val result: PageEvent? = when {

			matchedItem is PageEvent.CollectionPosition -> matchedItem.withIndex(newSequence)
			matchedItem is PageEvent.ContentPosition -> matchedItem.withIndex(newSequence)

			matchedItem == null -> {
				dbCollections[key]?.let { collection ->
					when {
						// The index check comes first, so a local row whose index differs gets
						// only an index update even if it is deleted. For example, a row at index
						// 3 with server sequence 5 gets index 5.
						collection.index != newSequence -> {
							PageEvent.ContentPosition(
								key,
								UpdateCollectionTableData(
									localId = collection.localId,
									index = newSequence,
								)
							)
						}

						// This is reached only when the index already matches, and it then marks a
						// deleted local row with status -2.
						collection.isDeleted -> {
							PageEvent.ContentPosition(
								key,
								UpdateCollectionTableData(
									localId = collection.localId,
									status = -2,
								)
							)
						}
						else -> null
					}
				}
			}

			else -> null
		}

		if (result != null) {
			updateRecorded[key] = result
		}
	}
	return updateRecorded.map { it.value }
}

/** Works out the changes the local collections need to match the server's. */
object CollectionMapper {
	/**
	 * One change per server collection (insert, update or delete of the local row), then the
	 * order changes; [dbCollections] are the local rows by server id, [collectionCreateMap] the
	 * local ids of the collections the server just created, by server id.
	 */
	fun mergeCollections(
		serverCollections: List<CollectionData>,
		serverSequences: List<CollectionSequenceData>,
		dbCollections: Map<Int, BookCollection>,
		collectionCreateMap: Map<Int, Int?>,
		username: String,
		markDeleteAsDeleting: Boolean
	): List<PageEvent> = buildCollectionChanges(serverCollections, serverSequences, dbCollections,
		collectionCreateMap.filterValues { it != null }.mapValues { it.value!! }, username, markDeleteAsDeleting)
}
