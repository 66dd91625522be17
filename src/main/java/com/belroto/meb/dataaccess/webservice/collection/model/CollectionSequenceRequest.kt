package com.belroto.meb.dataaccess.webservice.collection.model

/** A collection whose place in the list alone changed. */
class CollectionSequenceRequest(
	val collection_id: Int,
	val sequence_no: Int
)
