package unnamed

/**
 * The store page a cached list belongs to (page_cache).
 *
 * Each data string is the value matched by fromData; keep them unique, or lookup returns the first
 * match.
 */
enum class PageCache(val data: String) {

    ALL("all"),
    AUDIO("audio"),
    NEW_ENTRY("newentry"),
    NEW("new"),
    RECOMMEND("recommend"),
    BEST_SELLER("bestseller"),
    POPULAR("popular"),
    HALL_OF_FAME("halloffame"),
    CARTOON("cartoon"),
    CATEGORY("category"),
    CATEGORY_ID("category_id"),
    CATEGORY_GROUP("category_group"),
    CATEGORY_GROUP_ID("category_group_id"),
    PUBLISHER_ID("publisher_id"),
    PUBLISHER("publisher"),
    SERIES("series"),
    NON_SERIES("non_series"),
    MAGAZINE("magazine"), // 雑誌
    PROMOTION("promotion"), // Promotion
    PROMOTION_PRICE("promotion_price"), // Promotion price
    PROMOTION_START_DATE("promotion_start_date"), // Promotion start date
    ETC("etc"),
    MAGAZINEID("magazine_id"),
    SERIESID("series_id"), // Series id
    LISTID("list_id"),
    FICTION("fiction"),
    SERIES_CATEGORY("series_category"),
    SERIES_CATEGORY_GROUP("series_category_group"),
    NON_FICTION("non_fiction"),
    Main("main"),

    NIP_BOOK("naiinpann_book"),
    NIP_ROMANCE_FICTION("romance_fiction"),
    CU_BOOK("cu_book"),
    LITERATURE("literature"),

    ;

    companion object {

        fun fromData(data: String): PageCache {
            // Unknown or unmatched strings map to ALL instead of failing.
            return values().find { it.data == data } ?: ALL
        }

        /** [fromData] for a value that may be missing, as the routes and pages read it. */
        @JvmStatic
        fun fromValue(value: String?): PageCache = fromData(value.orEmpty())

        @JvmStatic
        fun fromString(value: String?): PageCache = fromData(value.orEmpty())
    }
}
