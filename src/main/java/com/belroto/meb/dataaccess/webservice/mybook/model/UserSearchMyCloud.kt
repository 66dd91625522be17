/*
 * Describes a paged search of my cloud: the request pairs a filter type and value with a page size
 * and an item number, and the reply holds counts and titles.
 */
package com.belroto.meb.dataaccess.webservice.mybook.model

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserSearchMyCloud {

    sealed class Failure {
        class GsonError(val api: String, val method: String) : Failure()
        class Unknown(val errorCode: Int, val description: String) : Failure()
        /**
         * A failure that carries only a description, with no error code.
         */
        class SuccessWithNoData(val description: String) : Failure()
        object ConnectionTimeOut : Failure()
    }

    class Request(
        val token: String,
        val filter_type: String,
        val filter_value: String,
        val result_per_page: Int,
        val item_no: Int
    ) : BaseRequest()

    class Data(
        val count: Int?,
        val total_book_count: Int?,
        val title_list: List<CloudTitleData>?
    )

    class ErrorCode {
        companion object {
            const val NOT_FOUND = 11
        }
    }

}
