package com.belroto.meb.dataaccess.webservice.collection.model

import com.google.gson.annotations.SerializedName

/** The answer of userUpdateCollections: its status and the collections as the server now has them. */
class UpdateCollectionResponseBody(
	val status: CollectionResponseStatus,
	val data: UpdateCollectionData?
)

/** The status block of a collection call. */
class CollectionResponseStatus(
	@SerializedName("success") private val success: Boolean,
	val code: Int,
	val message: String?,
	val description: String
) {
	fun isSuccess(): Boolean = success
}
