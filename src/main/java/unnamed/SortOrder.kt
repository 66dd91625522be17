/*
 * Three series sort choices, each tied to a string resource whose localized text becomes its
 * toString and looked up by ordinal index.
 */
package unnamed

import com.belroto.meb.R

enum class SortOrder(val stringId: Int) {

    SAME_AS_SHELF(R.string.sort_book_series_same_shelf),
    DESCENDING(R.string.sort_book_series_descending),
    ASCENDING(R.string.sort_book_series_ascending);

    override fun toString(): String = LocalizationHelper.getLocalizedStringFromKey(stringId)

    companion object {

        @JvmStatic
        fun fromIndex(index: Int): SortOrder {
            var sortOrder: SortOrder? = null

            values().forEachIndexed { i, order ->
                if (index == i) {
                    sortOrder = order
                }
            }
            return sortOrder ?: SAME_AS_SHELF
        }
    }
}
