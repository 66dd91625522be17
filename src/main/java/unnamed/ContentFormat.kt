package unnamed

/**
 * Book Format
 */
enum class ContentFormat(
    val value: String,
    val contentType: TypeFilter
) {
    PDF("meb", TypeFilter.BOOK),
    EPUB("mpub", TypeFilter.BOOK),
    AUDIO("mp3meb", TypeFilter.AUDIO),
    /**
     * Empty value and ALL type mark the fallback; an empty input string resolves here as well.
     */
    UNKNOWN("", TypeFilter.ALL),
    ;

    companion object {
        /**
         * Find the format linked to the given book format value.
         *
         * @param value String value of a book format.
         * @return ContentFormat that matches the given 'value', or UNKNOWN
         * if there is no match.
         */
        fun findByValue(value: String): ContentFormat {

            // Linear scan in declaration order; the first exact, case-sensitive match wins.
            values().forEach {
                if (value == (it.value)) {
                    return it
                }
            }

            return UNKNOWN
        }

        /**
         * Lets Java callers use ContentFormat.fromValue without the Companion.
         */
        @JvmStatic
        fun fromValue(it: String) = findByValue(it)
    }
}
