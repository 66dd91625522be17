/*
 * Parses a JSON response string into ResponseBody<UserGetBooksRelated.Data> and stores one outcome
 * in the shared Ref: success with the data, SuccessWithNoData, Unknown carrying the server's error
 * code, or GsonError when parsing throws.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.store.model.UserGetBooksRelated
import com.dorvoza.lib.gsonx.JsonParseException
import kotlin.jvm.internal.Ref
import unnamed.JsonCodec
import com.google.gson.reflect.TypeToken

class UserGetBooksRelatedStringHandler(private val result: Ref.ObjectRef<Result<UserGetBooksRelated.Failure, UserGetBooksRelated.Data>>) : (String) -> Unit {
    override fun invoke(it: String) {
        try {
            val parseResult = JsonCodec.fromJson<ResponseBody<UserGetBooksRelated.Data>>(
                it,
                object : TypeToken<ResponseBody<UserGetBooksRelated.Data>>() {}.type)
            with(parseResult.status) {
                when (success) {
                    true -> with(parseResult.data) {
                        // A true status with null data still fails: it becomes SuccessWithNoData
                        // carrying the description.
                        when {
                            this != null -> result.element = this.asSuccess()
                            else -> result.element = asFailure(UserGetBooksRelated.Failure.SuccessWithNoData(description))
                        }
                    }
                    // the failure is built here and stored in result
                    false -> result.element = asFailure(UserGetBooksRelated.Failure.Unknown(errorCode, description))
                }
            }
        } catch (e: JsonParseException) {
            // Only JsonParseException lands here; other exceptions propagate with element left
            // unchanged.
            result.element = asFailure(UserGetBooksRelated.Failure.GsonError("Store", "userGetBooksRelated"))
        }
    }
}
