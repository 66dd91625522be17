/*
 * Holds the request, failure kinds and response data of a paged incremental book sync, nested
 * under one holder class. A Request picks a page with page_no, and each returned Data says through
 * has_next_page whether another page follows. sumData then merges the pages.
 */
package com.belroto.meb.dataaccess.webservice.mybook.model

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.dataaccess.webservice.bundle.model.BundleTypeData

class SyncMyBooksIncremental2 {
    /**
     * The optional flags default to null, so callers can leave them out; page_no selects which
     * page this call fetches.
     */
    class Request(
            val token: String,
            val version: Int,
            val page_no: Int,
            val content_type_list: List<String>,
            val show_books_in_cloud: Int? = null,
            val show_bundle_type_support: Int? = null
    ) : BaseRequest()

    /**
     * Failure is sealed, so a when over it must cover all six cases or add an else branch.
     */
    sealed class Failure {
        class Unknown(
                val errorCode: Int,
                val description: String
        ) : Failure()

        object InvalidToken : Failure()

        class GsonError(val api: String, val method: String) : Failure()

        class SuccessWithNoData(val description: String) : Failure()

        object ConnectionTimeOut : Failure()

        object TokenNotFound : Failure()
    }

    /**
     * Every field is nullable, so code that reads it must handle any missing value.
     */
    class Data(
            val update: Boolean?,
            val latest_app_ver: String?,
            val max_latest_app_ver: String?,
            val and_eink_latest_app_ver: String?,
            val win_latest_app_ver: String?,
            val bundle_type: Int?,
            val bundle_type_list: List<BundleTypeData>?,
            val server_datetime: String?,
            val server_verifycode: String?,
            val version: Int?,
            val version_type: String?,
            val has_next_page: Boolean?,
            val result_per_page: Int?,
            val books_in_shelf: List<SyncBookData>?,
            val books_deleted: List<Int>?,
            val books_moved_to_cloud: List<Int>?,
            val books_in_cloud: List<CloudBookData>?
    )
}
