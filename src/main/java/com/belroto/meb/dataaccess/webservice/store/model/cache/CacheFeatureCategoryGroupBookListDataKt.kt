/*
 * Builds CacheFeatureCategoryGroupBookListData values from org.json objects, for a single object
 * or for each object in an array. It follows the same steps as the category mapper but reads the
 * category_group_ keys instead.
 */
package com.belroto.meb.dataaccess.webservice.store.model.cache

import org.json.JSONArray
import org.json.JSONObject
import unnamed.Book

fun JSONObject.mapToCacheFeatureCategoryGroupBookListData() : CacheFeatureCategoryGroupBookListData {
    var book_list = Book.createFromJSONArray(optJSONArray("book_list"))
    // optInt falls back to 0 when the key is missing, so category_group_id is never null after
    // this mapping.
    var category_group_id = optInt("category_group_id")
    var category_group_name = optString("category_group_name")

    return CacheFeatureCategoryGroupBookListData(book_list, category_group_id, category_group_name)
}

fun JSONArray.mapToCacheFeatureCategoryGroupBookListDatas() : List<CacheFeatureCategoryGroupBookListData?> {
    var res = mutableListOf<CacheFeatureCategoryGroupBookListData?>()
    for (i in 0..length()) {
        var item = optJSONObject(i)
        // Array entries that are not objects are dropped rather than added as null, so the list
        // can end up shorter than the array.
        item?.let {
            res.add(item.mapToCacheFeatureCategoryGroupBookListData())
        }
    }
    return res
}
