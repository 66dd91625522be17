/*
 * Builds the updateCollections payload by sorting edited BookCollection entries into create,
 * update, delete and sequence-only lists. The constructor is private, so instances come only from
 * create, which returns null when given nothing to edit.
 */
package com.belroto.meb.dataaccess.webservice.collection.model

import com.belroto.meb.asynctask.webservice.BaseRequest
import unnamed.Book2
import unnamed.BookCollection

class UpdateCollectionsRequest private constructor(
	val token: String,
	val version: String,
	val create_collection_list: List<CollectionUpdateRequest>,
	val update_collection_list: List<CollectionUpdateRequest>,
	val delete_collection_list: List<Int>,
	val collection_sequence_no_list: List<CollectionSequenceRequest>,
) : BaseRequest() {

	companion object {
		/**
		 * Returns book ids, or null for a null or empty list, so no empty book list is sent; for
		 * example, two books with ids 5 and 9 give [5, 9].
		 */
		private fun mapToListOfId(list: List<Book2>?): List<Int>? {
			if (list != null && list.isNotEmpty()) {
				val idList: ArrayList<Int> = ArrayList()
				list.forEach {
					idList.add(it.bookId)
				}
				return if (idList.isNotEmpty()) idList else null
			}
			return null
		}

		@JvmStatic
		fun create(
			token: String,
			version: String,
			editCollections: List<BookCollection>
		): UpdateCollectionsRequest? {
			// A non-empty input whose entries are all dropped still yields a request with four
			// empty lists.
			if (editCollections.isEmpty()) return null

			val createList: MutableList<CollectionUpdateRequest> = mutableListOf()
			val updateList: MutableList<CollectionUpdateRequest> = mutableListOf()
			val deleteList: MutableList<Int> = mutableListOf()
			val sequenceList: MutableList<CollectionSequenceRequest> = mutableListOf()

			editCollections.forEach { editCollection ->
				val id = editCollection.collectionId

				// Branch order decides the list: deletion is checked first, and a deleted
				// collection with id 0 is dropped; next, isNew or id 0 means create, keyed by
				// localId; status 2 sends only id and sortOrder; anything else is a full update.
				// For example, id 12, not new, not deleted, status 2 adds (12, sortOrder) to
				// sequenceList.
				if (editCollection.isDeleted && id != 0) { // delete
					deleteList.add(id)
				} else if (editCollection.isDeleted) { // never synced, nothing to send
				} else if (editCollection.isNew || id == 0) { // create
					createList.add(CollectionUpdateRequest(
						client_collection_id = editCollection.localId,
						collection_name = editCollection.collectionName,
						sequence_no = editCollection.sortOrder,
						book_id_list = mapToListOfId(editCollection.bookList)
					))
				} else if (editCollection.status == 2){
					sequenceList.add(CollectionSequenceRequest(id, editCollection.sortOrder))
				} else { // update
					updateList.add(CollectionUpdateRequest(
						collection_id = id,
						collection_name = editCollection.collectionName,
						sequence_no = editCollection.sortOrder,
						book_id_list = mapToListOfId(editCollection.bookList)
					))
				}
			}

			return UpdateCollectionsRequest(
				token = token,
				version = version,
				create_collection_list = createList,
				update_collection_list = updateList,
				delete_collection_list = deleteList,
				collection_sequence_no_list = sequenceList,
			)
		}
	}
}
