/*
 * Maps content-type strings to filters. Matching is exact and case-sensitive, and unknown strings
 * fall back to BOOK.
 */
package unnamed

enum class TypeFilter(val data: String) {
    ALL("all"),
    BOOK("book"),
    AUDIO("audio"),
    ARTICLE("article");

    companion object {
        @JvmStatic
        fun fromTypeData(data: String): TypeFilter =
                values().find { data == it.data } ?: BOOK
    }
}
