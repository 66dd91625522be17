/*
 * A single record for a feature cache entry that holds books, a type tag, an id, a name and a
 * condition. The companion constants give the accepted strings for condition and type.
 */
package com.belroto.meb.dataaccess.webservice.store.model.cache

import unnamed.Book

data class FeatureCacheData(
    val bookList: List<Book>?,
    val type: String,
    val id: Int,
    val name: String?,
    val condition :String
) {

    companion object {
        /**
         * Condition strings are passed into the mapToFeatureCacheData mappers.
         */
        const val CONDITION_TOP_PAID         = "paid"
        const val CONDITION_BEST_SELLER      = "bestseller"
        const val CONDITION_NEW_ENTRY        = "new"
        const val CONDITION_FREE             = "free"
        const val CONDITION_ALL              = "all"

        const val CACHE_TYPE_CATEGORY         = "category"
        const val CACHE_TYPE_CATEGORY_GROUP   = "category_group"
        /**
         * This value equals CONDITION_BEST_SELLER, so both read the same if the type and condition
         * strings are compared with each other.
         */
        const val CACHE_TYPE_BEST_SELLER      = "bestseller"
        const val CACHE_TYPE_NEW_ENTRY        = "newentry"
        const val CACHE_TYPE_MAGAZINE         = "magazine"
    }
}
