/*
 * Maps search target kinds to string values. fromValue scans all entries by exact, case-sensitive
 * match and returns UNKNOWN when none matches.
 */
package unnamed

enum class SearchTargetType(val value: String) {
    AUTHOR("author"),
    CATEGORY("category"),
    CATEGORY_GROUP("category_group"),
    PUBLISHER("publisher"),
    SERIES("series"),
    UNKNOWN("");

    companion object {
        /** 從value再找回對應的[SearchTargetType] */
        @JvmStatic
        fun fromValue(value: String): SearchTargetType {
            for (t in SearchTargetType.values()) {
                if (value == t.value) return t
            }
            return UNKNOWN
        }
    }
}
