package unnamed

import java.util.Collections

/**
 * Open so it can be subclassed; reverse reorders the list in place.
 */
open class CollectionUtils : CollectionUtilsBase() {

    companion object {
        /** Both lists in order; null only when both are null. */
        @JvmStatic
        fun <T> concat(list1: List<T>?, list2: List<T>?): List<T>? = ListHelper.concatLists(list1, list2)

        @JvmStatic
        fun <T> MutableList<T>.reverse() {
            Collections.reverse(this)
        }
    }
}
