/*
 * Groups the request, the response payload and the failure cases for one web-service call that
 * returns the latest auto-update app version, its download URL and the minimum SDK. The method
 * name is kept in the companion object.
 */
package com.belroto.meb.dataaccess.webservice.store.model

import com.belroto.meb.asynctask.webservice.BaseRequest

class GetLatestAutoUpdateAppVer {

    class Request : BaseRequest()

    class Data(
        val and_eink_min_sdk: Int?,
        val and_eink_auto_update_app_ver: String?,
        val and_eink_auto_update_app_url: String?
    )

    /**
     * Sealed, so a when over failures can be exhaustive without an else branch.
     */
    sealed class Failure {
        object ConnectionTimeOut : Failure()
        class SuccessWithNoData(val description: String) : Failure()
        class GsonError(val api: String, val method: String) : Failure()
        class Unknown(val errorCode: Int, val description: String) : Failure()
    }

    companion object {
        const val METHOD = "userGetLatestAutoUpdateAppVer"
    }
}
