/*
 * Fetches a bundle's cached book list and turns it into Book2 objects, giving either a Fail case
 * or the books. Request and Data describe the call's parameters and the server's paged reply.
 * execute folds over the API's two outcomes, passing failures on and mapping each entry with
 * mapToBook.
 */
package com.belroto.meb.dataaccess.webservice.bundle.model

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.dataaccess.webservice.store.model.book.CacheBookData
import com.belroto.meb.dataaccess.webservice.store.model.cache.CacheOption
import com.belroto.meb.dataaccess.webservice.bundle.BundleAPI
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.mapToBook
import unnamed.Book2

class UserGetCacheBundleBooks2 {

    /**
     * execute always asks for page 1 with 20 results, so a bundle of 45 cached books returns at
     * most 20.
     */
    data class Request(
        val bundle_type: Int?,
        val page_cache: String,
        val option: CacheOption,
        val target_page_no: Int,
        val result_per_page: Int,
        val content_type: String
    ) : BaseRequest()

    data class Data(
        val page_count : Int?,
        val count : Int?,
        val result_per_page : Int?,
        val book_list : List<CacheBookData>?
    )

    sealed class Fail {
        object InternetFail: Fail()
        /**
         * Only a null book_list gives this, while an empty list still succeeds with no books.
         */
        object BooksEmpty: Fail()
    }
    

    /**
     * The first page of a bundle's cached book list as books; a missing list is BooksEmpty. The
     * package id and language don't change what the server lists.
     */
    suspend fun execute(
        bundleId: Int,
        pageCache: String,
        value: String,
        condition: String,
        contentType: String,
        userSubscriptionPackageId: Int,
        systemLanguage: Int
    ): Result<Fail, List<Book2>> =
        BundleAPI.userGetCacheBundleBooks2(bundleId, pageCache, CacheOption(value, condition), 1, 20, contentType).fold(
            { Result.asFailure(it) },
            { data -> data.book_list?.map { it.mapToBook() }?.let { Result.asSuccess(it) } ?: Result.asFailure(Fail.BooksEmpty) }
        )
}
