package unnamed

import com.belroto.meb.R

/** How the shelf is sorted; stored by [getName] in users.sort_book_by. */
enum class SortMode(val stringId: Int) {
    SORT_BY_RECENT_ACTIVITY(R.string.sort_by_recent_activity),
    SORT_BY_TITLE(R.string.sort_by_title),
    SORT_BY_AUTHOR(R.string.sort_by_author),
    SORT_BY_PUBLISHER(R.string.sort_by_publisher),
    SORT_BY_CATEGORY(R.string.sort_by_category),
    SORT_BY_BOUGHT_DATE(R.string.sort_by_bought_date);

    fun getName(): String = name

    companion object {
        @JvmField
        val DEFAULT = SORT_BY_RECENT_ACTIVITY

        /** The stored mode; the default for an empty or unknown name. */
        @JvmStatic
        fun fromName(name: String?): SortMode = values().firstOrNull { it.name == name } ?: DEFAULT
    }
}
