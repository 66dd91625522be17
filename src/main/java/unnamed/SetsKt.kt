/*
 * Read-only set helpers that return the shared EmptySet, a singleton or the set itself.
 */
package unnamed

fun <T> emptySet(): Set<T> = EmptySet

fun <T> Set<T>.optimizeReadOnlySet() : Set<T> {
    return when (size) {
        0 -> emptySet()
        1 -> singleton(this.iterator().next())
        else -> this
    }
}

fun <T> setOf(vararg elements: T): Set<T> = if (elements.size > 0) elements.toSet() else emptySet()
