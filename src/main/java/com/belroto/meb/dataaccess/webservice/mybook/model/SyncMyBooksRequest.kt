/*
 * Request fields for a book sync call; unlike SyncMyBooksIncremental2.Request, it has no page_no
 * or show_books_in_cloud.
 */
package com.belroto.meb.dataaccess.webservice.mybook.model

import com.belroto.meb.asynctask.webservice.BaseRequest

class SyncMyBooksRequest(
    val token: String,
    val version: Int,
    val content_type_list: List<String>,
    val show_bundle_type_support: Int?
) : BaseRequest()
