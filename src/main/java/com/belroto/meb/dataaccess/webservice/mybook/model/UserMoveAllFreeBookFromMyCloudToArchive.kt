/*
 * Bundles a token-only request, an empty success marker and three failure kinds; unlike the
 * single-book move, the request lists no book ids.
 */
package com.belroto.meb.dataaccess.webservice.mybook.model

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserMoveAllFreeBookFromMyCloudToArchive {

    sealed class Failure {
        class GsonError(val api: String,val method:String): Failure()
        class Unknown(val errorCode: Int, val description: String) : Failure()
        object ConnectionTimeOut : Failure()
    }

    class Request(
        val token: String
    ) : BaseRequest()

    class Success
}
