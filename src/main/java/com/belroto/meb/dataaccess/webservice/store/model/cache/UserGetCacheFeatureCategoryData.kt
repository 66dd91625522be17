/*
 * Turns the feature-category JSON response into UserGetCacheFeatureCategoryData: the two category
 * lists become typed lists, while the six ranked lists are kept as raw JSONArray values.
 */
package com.belroto.meb.dataaccess.webservice.store.model.cache

import org.json.JSONArray
import org.json.JSONObject

/**
 * optJSONArray gives null for a missing or non-array key and ?. then skips the mapping, so an
 * absent list becomes a null field instead of an exception; arguments are positional and must
 * follow the constructor order.
 */
fun JSONObject.mapToUserGetCacheFeatureCategoryData() = UserGetCacheFeatureCategoryData(
    optJSONArray("category_book_list")?.mapToCacheFeatureCategoryBookListDatas(),
    optJSONArray("category_group_book_list")?.mapToCacheFeatureCategoryGroupBookListDatas(),
    optJSONArray("newentry_book_list"),
    optJSONArray("bestpaid_book_list"),
    optJSONArray("bestpaid_magazine_list"),
    optJSONArray("bestfree_book_list"),
    optJSONArray("newentry_audio_book_list"),
    optJSONArray("bestpaid_audio_book_list")
)

/** Store.userGetCacheFeatureCategory: books per category and group, and the six ranked lists as sent. */
class UserGetCacheFeatureCategoryData(
    val category_book_list: List<CacheFeatureCategoryBookListData?>?,
    val category_group_book_list: List<CacheFeatureCategoryGroupBookListData?>?,
    val newentry_book_list: JSONArray?,
    val bestpaid_book_list: JSONArray?,
    val bestpaid_magazine_list: JSONArray?,
    val bestfree_book_list: JSONArray?,
    val newentry_audio_book_list: JSONArray?,
    val bestpaid_audio_book_list: JSONArray?
)
