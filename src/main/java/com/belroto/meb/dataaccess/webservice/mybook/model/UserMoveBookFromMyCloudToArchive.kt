/*
 * Pairs a request of a token plus a book id list with an empty success marker; failures are a Gson
 * error, an unknown code, or a timeout.
 */
package com.belroto.meb.dataaccess.webservice.mybook.model

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserMoveBookFromMyCloudToArchive {

    sealed class Failure {
        class GsonError(val api: String,val method:String): Failure()
        class Unknown(val errorCode: Int, val description: String) : Failure()
        object ConnectionTimeOut : Failure()
    }

    class Request(
        val token: String,
        val book_id_list: List<Int>
    ) : BaseRequest()

    class Success
}
