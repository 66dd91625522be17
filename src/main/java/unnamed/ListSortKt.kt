/*
 * Returns a new sorted list using a stable sort, leaving the receiver unmodified.
 */
package unnamed

import java.util.Collections

public fun <T> List<T>.sortedWith(comparator: Comparator<T>): List<T> {
    return toMutableList().apply { Collections.sort(this, comparator) }
}
