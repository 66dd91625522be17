package com.belroto.meb.dataaccess.webservice.collection.model

/**
 * Create entries carry client_collection_id and leave collection_id null; update entries do the
 * reverse.
 */
class CollectionUpdateRequest(
	val collection_id: Int? = null, // Update จะส่ง collection_id มา
	val client_collection_id: Int? = null,// Create จะส่ง client_collection_id มา
	val collection_name: String, // Create และ Update จะมีส่ง collection_name มาให้
	val sequence_no: Int, // Create และ Update จะมีส่ง sequence_no มาให้
	val book_id_list: List<Int>? // Create และ Update จะมีส่ง book_id_list มาให้
)
