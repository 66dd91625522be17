package com.belroto.meb.dataaccess.webservice.store.model.cache

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.google.gson.annotations.SerializedName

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
     * Parsed reply: JSON snake_case keys map onto camelCase fields through JsonName. Both sort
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
}
