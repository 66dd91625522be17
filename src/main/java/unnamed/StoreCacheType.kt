/*
 * Maps store cache identifier strings to enum values. fromValue matches type exactly and returns
 * NEW_ENTRY for any string it cannot match.
 */
package unnamed

/**
 * all category value should lower case only
 */
enum class StoreCacheType(var type: String) {
    NEW_ENTRY("store_cache_new"),
    SINGLE_CACHE_PAGE("store_single_cache_page"),
    TOP_PAID("store_cache_top_paid"),
    TOP_FREE("store_cache_top_free"),
    PROMOTION("store_cache_promotion"),
    SERIES("store_cache_series"),
    LIST("store_cache_list"),
    MAGAZINE("store_cache_magazine"),
    MY_FOLLOW("store_cache_myfollow"),
    MY_WISH("store_cache_search_wish"),
    POPULAR("store_cache_popular"),
    YOU_MAY_ALSO_LIKE("store_cache_you_may_also_like"),
    HALL_OF_FAME("store_cache_hof"),

    RECOMMEND("store_cache_recommend"),
    COMING_SOON("coming_soon"),
    TRANSLATED_NOVEL("translated_novel"),
    UNKNOW("unknow");
    companion object {
        /**
         * The match is case-sensitive. "coming_soon" gives COMING_SOON, while "Coming_Soon" or
         * "unknown" give NEW_ENTRY rather than UNKNOW.
         */
        fun fromValue(data: String): StoreCacheType = StoreCacheType.values().firstOrNull { it.type == data } ?: NEW_ENTRY
    }
}
