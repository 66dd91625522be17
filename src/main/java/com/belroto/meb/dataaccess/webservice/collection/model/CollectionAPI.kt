/*
 * Sends a collection update through callSecure and turns the raw result into either onSuccess with
 * the response data or onFail with a code and description. JSON parse errors become a status built
 * from the serialized request, and transport failures reach onFail unchanged.
 */
package com.belroto.meb.dataaccess.webservice.collection.model

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.Status
import com.dorvoza.lib.gsonx.JsonParseException
import java.lang.reflect.Type
import unnamed.GsonHelper
import unnamed.JsonUtil
import unnamed.SecureApiClient
import com.google.gson.reflect.TypeToken

object CollectionAPI : SecureApiClient() {
	const val API_NAME = "Collection"
	private const val UPDATE_COLLECTION = "updateCollections"

	override fun getAPIName(): String {
		return API_NAME
	}

	fun updateCollections(
		request: UpdateCollectionsRequest,
		onFail: (Int?, String, Throwable?) -> Unit,
		onSuccess: (UpdateCollectionData) -> Unit
	) {
		val funcName = UPDATE_COLLECTION
		callSecure(funcName, request,
			OnSuccessCallback { result->
				try {
					val dataType: Type = object : TypeToken<UpdateCollectionResponseBody?>() {}.type
					val response = GsonHelper.fromJson<UpdateCollectionResponseBody>(result, dataType)
					val status: CollectionResponseStatus = response.status
					var updateCollectionData: UpdateCollectionData? = null
					// The also stores response.data in a local so it can be passed on as non-null;
					// a successful status whose data is null still goes to onFail with the status
					// code and description.
					if (status.isSuccess() && response.data.also { updateCollectionData = it } != null) {
						onSuccess(updateCollectionData!!)
					} else {
						onFail(status.code, status.description, null)
					}
				} catch (e: JsonParseException) {
					// Only JsonParseException is caught here, so any other exception thrown while
					// handling the result leaves the callback.
					val errorStatus = Status.getGsonExceptionStatus(
						API_NAME, funcName, JsonUtil.toJson(request), e)
					onFail(errorStatus.errorCode, errorStatus.description, e)
				}
			}) { errorCode: Int, failureDescription: String, cause: Throwable? ->
			onFail(errorCode, failureDescription, cause)
		}
	}

}
