package unnamed

import java.util.Collections

/**
 * Utility methods for handling [Set]s.
 */
object SetUtils {

    /**
     * Creates a new [Set] with only one element in it. Note that since [Set] is immutable,
     * you will not be able to add anything to the set.
     */
    @JvmStatic
    fun <T> singletonSet(element: T): Set<T> {
        // The returned set holds exactly one element. Adding or removing throws
        // UnsupportedOperationException.
        val set = Collections.singleton(element)
        return set
    }
}
