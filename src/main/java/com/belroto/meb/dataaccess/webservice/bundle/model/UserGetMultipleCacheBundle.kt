/*
 * Models one call that fetches several cached pages of a bundle type at once. execute passes the
 * bundle type, page list and content type to BundleAPI and returns a Result holding either a Fail
 * or a Data. Data holds one PageCacheResponse for each returned page, and each of those holds
 * CacheResponse entries with counts and books.
 */
package com.belroto.meb.dataaccess.webservice.bundle.model

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.dataaccess.webservice.bundle.BundleAPI
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.store.model.book.CacheBookData
import com.google.gson.annotations.SerializedName

class UserGetMultipleCacheBundle {
    /**
     * Request fields keep their snake_case names because, unlike the nested models, they carry no
     * SerializedName; renaming them changes the serialized keys.
     */
    data class Request(
        val bundle_type: Int,
        val page_cache_list: List<PageCacheList>,
        val content_type: String
    ) : BaseRequest()

    /**
     * One page to fetch, named by pageCache and narrowed by conditionList; id defaults to null
     * when it is not given.
     */
    data class PageCacheList(
        @SerializedName("page_cache") val pageCache: String,
        @SerializedName("condition_list") val conditionList: MutableList<String>,
        val id: Int? = null
    )

    data class Data(
        @SerializedName("page_cache_list") val pageCacheList: MutableList<PageCacheResponse>
    )
    /**
     * id is a nullable String here, while the request-side id is a nullable Int.
     */
    data class PageCacheResponse(
        @SerializedName("page_cache") val pageCache: String,
        @SerializedName("cache_list") val cacheList: MutableList<CacheResponse>,
        val id: String?
    )

    /**
     * Every field is nullable, so callers must handle a missing condition, counts or book list.
     */
    data class CacheResponse(
        @SerializedName("condition") val condition: String?,
        @SerializedName("page_count") val pageCount: Int?,
        @SerializedName("count") val count: Int?,
        @SerializedName("result_per_page") val resultPerPage: Int?,
        @SerializedName("book_list") val bookList: MutableList<CacheBookData>?
    )

    /**
     * InternetFail is the only subclass, so a Fail always comes with a message and a code.
     */
    sealed class Fail(val errorMessages: String, val errorCode: Int) {
        class InternetFail(errorMessages: String, errorCode: Int) :
            Fail(errorMessages, errorCode)
    }

    /** Several cached pages of one bundle type in one call. */
    suspend fun execute(bundleType: Int, pageCacheList: List<PageCacheList>, contentType: String): Result<Fail, Data> =
        BundleAPI.userGetMultipleCacheBundle(bundleType, pageCacheList, contentType)
}
