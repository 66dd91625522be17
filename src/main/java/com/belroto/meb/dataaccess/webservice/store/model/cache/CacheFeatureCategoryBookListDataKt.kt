/*
 * Builds CacheFeatureCategoryBookListData values from org.json objects, either one object at a
 * time or for every object entry in an array. The array mapper calls the single-object mapper for
 * each entry it can read as an object.
 */
package com.belroto.meb.dataaccess.webservice.store.model.cache

import org.json.JSONArray
import org.json.JSONObject
import unnamed.Book

fun JSONObject.mapToCacheFeatureCategoryBookListData() : CacheFeatureCategoryBookListData {
    var book_list = Book.createFromJSONArray(optJSONArray("book_list"))
    // optInt gives 0 when the key is missing or not numeric, so category_id is never null here.
    var category_id = optInt("category_id")
    var category_name = optString("category_name")

    return CacheFeatureCategoryBookListData(book_list, category_id, category_name)
}

fun JSONArray.mapToCacheFeatureCategoryBookListDatas() : List<CacheFeatureCategoryBookListData?> {
    var res = mutableListOf<CacheFeatureCategoryBookListData?>()
    for (i in 0..length()) {
        var item = optJSONObject(i)
        // Entries that are not JSON objects are skipped, so the returned list holds no nulls even
        // though its element type allows them.
        item?.let {
            res.add(item.mapToCacheFeatureCategoryBookListData())
        }
    }
    return res
}
