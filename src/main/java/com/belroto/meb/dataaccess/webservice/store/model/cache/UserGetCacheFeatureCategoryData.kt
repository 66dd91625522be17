package com.belroto.meb.dataaccess.webservice.store.model.cache

import org.json.JSONObject

/**
 * Missing keys give null rather than throwing. Only the two category lists are mapped into
 * objects; the other six lists are passed on as raw JSONArray values.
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
