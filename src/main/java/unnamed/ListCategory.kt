/*
 * Enumerates list categories, each with the string it is known by in data and an optional numeric
 * id. fromData maps a string back to its entry by exact match.
 */
package unnamed

/**
 * id defaults to null; TRANSLATED_NOVEL is the only entry that gives one (38).
 */
enum class ListCategory(val data:String, val id:Int? = null) {

    ALL("all"),
    DEFAULT("default"),
    HIT("hit"),
    NEW("new"),
    FREE("free"),
    PAID("paid"),
    RECOMMEND("recommend"),
    HALLOFFAME("halloffame"),
    AWARD("award"),
    MOVIE("movie"),
    BESTSELLER("bestseller"),
    TOPRATING("toprating"),
    DAY("day"),
    WEEK("week"),
    MONTH("month"),
    AUDIO("audio"),
    PROMOTION("promotion"),
    MAGAZINE("magazine"),
    NON_FICTION("non_fiction"),
    CHAPTER_CARTOON("chapter_cartoon"),
    YOU_MAY_ALSO_LIKE("you_may_also_like"),
    LIGHT_NOVEL("lightnovel"),
    COMPLETED("completed"),
    UNCOMPLETED("uncompleted"),
    POPULAR("popular"),
    SERIES("series"),
    BUFFET("buffet"),
    COMING_SOON("coming_soon"),
    TRANSLATED_NOVEL("หนังสือแปล",38),
    CAMPAIGN_PROMOTION("campaign_promotion"),
    AUDIO_FICTION_NEW("new_audio_fiction"),
    AUDIO_FICTION_PAID("paid_audio_fiction"),
    AUDIO_ETC_NEW("new_audio_etc"),
    AUDIO_ETC_PAID("paid_audio_etc"),

    ;
    companion object {
        /**
         * Linear, exact, case-sensitive scan over every entry: "week" gives WEEK, while "Week" or
         * "weekly" falls back to ALL.
         */
        fun fromData(data: String): ListCategory {
            for (lc in ListCategory.values()) {
                if (data == lc.data) return lc
            }

            return ALL
        }

        /** [fromData] for a value that may be missing, as the routes read it. */
        @JvmStatic
        fun fromValue(value: String?): ListCategory = fromData(value.orEmpty())

    }
}
