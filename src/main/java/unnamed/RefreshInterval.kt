/*
 * Lists refresh-frequency choices, each pairing a display string resource with an integer page
 * count. A stored integer can be turned back into its choice.
 */
package unnamed

import com.belroto.meb.R

enum class RefreshInterval(var stringId: Int, val value: Int) {
    REFRESH_NEVER(R.string.refresh_never, 0),
    REFRESH_ALWAYS(R.string.refresh_always, 1),
    REFRESH_EVERY_5_PAGE(R.string.refresh_every_5_pages, 5),
    REFRESH_EVERY_10_PAGE(R.string.refresh_every_10_pages, 10),
    REFRESH_EVERY_20_PAGE(R.string.refresh_every_20_pages, 20),
    REFRESH_EVERY_50_PAGE(R.string.refresh_every_50_pages, 50),
    REFRESH_EVERY_70_PAGE(R.string.refresh_every_70_pages, 70),
    REFRESH_EVERY_100_PAGE(R.string.refresh_every_100_pages, 100);

    /**
     * Returns the localized label, so a constant can be shown directly wherever its string form is
     * displayed.
     */
    override fun toString(): String {
        return LocalizationHelper.getLocalizedStringFromKey(stringId)
    }

    companion object {

        /**
         * Value 1 has no branch of its own and reaches REFRESH_ALWAYS through else, as does any
         * unlisted number such as 3 or -1; so a stored value that is missing or corrupt reads as
         * refreshing always.
         */
        fun fromValue(value: Int): RefreshInterval {
            return when (value) {
                REFRESH_NEVER.value -> REFRESH_NEVER
                REFRESH_EVERY_5_PAGE.value -> REFRESH_EVERY_5_PAGE
                REFRESH_EVERY_10_PAGE.value -> REFRESH_EVERY_10_PAGE
                REFRESH_EVERY_20_PAGE.value -> REFRESH_EVERY_20_PAGE
                REFRESH_EVERY_50_PAGE.value -> REFRESH_EVERY_50_PAGE
                REFRESH_EVERY_70_PAGE.value -> REFRESH_EVERY_70_PAGE
                REFRESH_EVERY_100_PAGE.value -> REFRESH_EVERY_100_PAGE
                else -> REFRESH_ALWAYS
            }
        }
    }

}
