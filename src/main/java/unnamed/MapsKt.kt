package unnamed

import java.util.ArrayList

/**
 *   Converts the map to a list of pairs, with fast paths for empty and single item maps
 */
fun <K, V> Map<out K, V>.toPairList(): List<Pair<K, V>> = when(size) {
    // The empty and single-entry cases avoid allocating an ArrayList.
    0 -> emptyList()
    1 -> {
        val e = entries.iterator().next()
        listOf(Pair(e.key, e.value))
    }
    else -> mapTo(ArrayList<Pair<K, V>>(size)) {
        Pair(it.key, it.value)
    }
}
