package com.belroto.meb.dataaccess.webservice.bundle.model

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.dataaccess.webservice.store.model.book.CacheBookData
import com.belroto.meb.dataaccess.webservice.store.model.cache.CacheOption

class UserGetCacheBundleBooks2 {

    /**
     * bundle_type may be null while the paging fields are always supplied.
     */
    data class Request(
        val bundle_type: Int?,
        val page_cache: String,
        val option: CacheOption,
        val target_page_no: Int,
        val result_per_page: Int,
        val content_type: String
    ) : BaseRequest()

    /**
     * Every field is nullable, so a missing book_list must be told apart from an empty one.
     */
    data class Data(
        val page_count : Int?,
        val count : Int?,
        val result_per_page : Int?,
        val book_list : List<CacheBookData>?
    )

    /**
     * Two outcomes only: a connection failure, or a reply with no books.
     */
    sealed class Fail {
        object InternetFail: Fail()
        object BooksEmpty: Fail()
    }
    
}
