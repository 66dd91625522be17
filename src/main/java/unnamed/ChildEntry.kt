/*
 * Immutable holder pairing an optional key-value entry with a child URI string.
 */
package unnamed

class ChildEntry(private val pair: Pair<EntryKey, EntryValue>?, private val childUri: String) {

    fun getEntry(): Pair<EntryKey, EntryValue>? {
        return pair
    }

    fun getChildUri(): String {
        return childUri
    }
}
