package com.belroto.meb.dataaccess.webservice.store.model.cache

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.store.StoreAPI
import com.google.gson.annotations.SerializedName
import unnamed.ListCategory
import unnamed.MoveCachePageWithKeyModel

class UserGetSeriesPage2 {
    data class Request(
            val page_cache: String,
            val option: CacheOption,
            val target_page_no: Int,
            val result_per_page: Int,
            val change_to: String?,
            val first_sort_key: String?,
            val last_sort_key: String?,
            val show_cat_id_list: List<String>?
    ) : BaseRequest()

    /**
     * Parsed reply: JSON snake_case keys map onto camelCase fields through SerializedName. Both sort
     * keys are non-null here, although the Request accepts them as null.
     */
    data class Data(
            val count: Int,
            @field:SerializedName("series_list") val seriesList: List<SeriesItem>,
            @field:SerializedName("first_sort_key") val firstSortKey: String,
            @field:SerializedName("last_sort_key") val lastSortKey: String
    )

    /**
     * Closed set of failure outcomes, so a when over Fail needs no else branch.
     */
    sealed class Fail {
        object InternetFail : Fail()
        object EmptyItemFail : Fail()
    }

    /**
     * One page of series of a cached store page; [search] moves from the page's sort keys in its
     * direction, and [tagIdFilter] limits the series to those categories.
     */
    suspend fun execute(
        pageCache: String,
        cacheValue: CacheValue,
        condition: ListCategory,
        page: Int,
        resultPerPage: Int,
        search: MoveCachePageWithKeyModel?,
        tagIdFilter: List<String>?
    ): Result<Fail, Data> = StoreAPI.userGetSeriesPage2(
        pageCache, cacheValue.data, condition.data, page, resultPerPage,
        search?.changeToStatus?.data ?: "", search?.firstSortKey ?: "", search?.lastSortKey ?: "",
        tagIdFilter ?: emptyList()
    )
}
