package unnamed

import java.util.Collections

/**
 * Open so it can be subclassed; reverse reorders the list in place.
 */
open class CollectionUtils : CollectionUtilsBase() {

    companion object {
        @JvmStatic
        fun <T> MutableList<T>.reverse() {
            Collections.reverse(this)
        }
    }
}
