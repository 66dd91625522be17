/*
 * Decodes the raw JSON reply for the latest auto-update app version and resumes the waiting
 * continuation with a Result. The string is parsed as a ResponseBody of nullable Data. A
 * successful status with data gives success, and a successful status without data gives
 * SuccessWithNoData. Any other status gives Unknown, carrying the error code and description. A
 * JsonParseException thrown while decoding becomes GsonError, tagged "Store" and the method name.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.store.model.GetLatestAutoUpdateAppVer
import com.dorvoza.lib.gsonx.JsonParseException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.JsonCodec
import com.google.gson.reflect.TypeToken

internal class LatestAutoUpdateAppVerSuccessCallback(
    private val cont: Continuation<Result<GetLatestAutoUpdateAppVer.Failure, GetLatestAutoUpdateAppVer.Data>>,
    private val method: String?
) :
    OnSuccessCallback<String> {
    override fun onSuccess(result: String) {
        try {
            // Only JsonParseException is caught below; any other exception thrown here propagates
            // and leaves the continuation unresumed.
            val response = JsonCodec.fromJson(
                result,
                object : TypeToken<ResponseBody<GetLatestAutoUpdateAppVer.Data?>?>() {}
                    .getType()
            ) as ResponseBody<GetLatestAutoUpdateAppVer.Data?>
            val status = response.status
            cont.resume(
                if (status.success) {
                    val data = response.data
                    if (data == null) {
                        GetLatestAutoUpdateAppVer.Failure.SuccessWithNoData(status.description)
                            .asFailure()
                    } else data.asSuccess()
                } else {
                    GetLatestAutoUpdateAppVer.Failure.Unknown(
                        status.errorCode,
                        status.description
                    )
                        .asFailure()
                }
            )
        } catch (e: JsonParseException) {
            // A null method becomes an empty string in the reported failure.
            cont.resume(
                GetLatestAutoUpdateAppVer.Failure.GsonError("Store", method.orEmpty()).asFailure()
            )
        }
    }
}
