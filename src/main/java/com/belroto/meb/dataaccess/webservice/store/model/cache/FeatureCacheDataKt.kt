/*
 * Turns category and category group data into the shared FeatureCacheData form, tagging each with
 * its cache type.
 */
package com.belroto.meb.dataaccess.webservice.store.model.cache

fun CacheFeatureCategoryGroupBookListData.mapToFeatureCacheData(condition: String) : FeatureCacheData {
    // A null group id becomes -1. Data from the JSON mapper already has 0 in place of a missing
    // id, so -1 appears only when the id was null.
    return FeatureCacheData(book_list, FeatureCacheData.CACHE_TYPE_CATEGORY_GROUP, category_group_id ?: -1, category_group_name, condition)
}

fun CacheFeatureCategoryBookListData.mapToFeatureCacheData(condition: String) : FeatureCacheData {
    return FeatureCacheData(book_list, FeatureCacheData.CACHE_TYPE_CATEGORY, category_id ?: -1, category_name, condition)
}
