/*
 * Requests one page of a grouped book listing from the store and maps the reply into a
 * GroupBookModel. execute forwards its arguments to StoreAPI together with the fixed string "all"
 * and folds the outcome: the left side becomes a failed Result unchanged, and the right side is
 * converted with mapToGroupBookModel. No state is kept between calls, so each call stands alone.
 */
package com.belroto.meb.dataaccess.webservice.store.model

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.dataaccess.webservice.store.model.book.CacheBookData
import com.belroto.meb.dataaccess.webservice.store.model.cache.CacheOption
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.store.StoreAPI
import unnamed.GroupBookModel
import unnamed.mapToGroupBookModel

class UserGetGroupedBooks {

    data class Request(
            val page_cache: String,
            val option: CacheOption,
            val target_page_no: Int,
            val result_per_page: Int,
            val content_type: String


    ) : BaseRequest()

    /**
     * Every field is nullable, so a reply that omits any of them can still be represented.
     */
    data class Data(
            val result_per_page: Int?,
            val book_list: List<CacheBookData>?,
            val series_id: Int?,
            val series_name: String?,
            val user_id_publisher: Int?,
            val publisher_writer: String?,
            val issue_count: Int?,
            val cover_book_id: Int?,
            val thumbnail_edition: Int?,
            val book_thumbnail_path: String?,
            val image_cover_path: String?,
            val is_completed: Int?,
            val series_description: String?,
            val server_datetime: String?
    )

    /**
     * None of the cases carries data, so a caller tells them apart by type alone.
     */
    sealed class Fail {
        object InternetFail : Fail()
        object BooksEmpty : Fail()
        object InvalidPageCache : Fail()
        object InvalidOption : Fail()
        object InvalidTargetPageNO : Fail()
        object InvalidResultPerPage : Fail()
        object InvalidInputBundleType : Fail()
        object InvalidContentType:Fail()

    }

    /**
     * One page of a book group (a series or a category value) as the store lists it, mapped to the
     * group's books and series details.
     */
    suspend fun execute(pageCache: String, value: String, page: Int, contentType: String, resultPerPage: Int): Result<Fail, GroupBookModel> =
        StoreAPI.userGetGroupedBooks(pageCache, value, "all", page, contentType, resultPerPage)
            .fold({ Result.asFailure(it) }, { Result.asSuccess(it.mapToGroupBookModel()) })
}
