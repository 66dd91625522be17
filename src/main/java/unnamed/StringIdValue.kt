/*
 * Wraps a ViewMode: equality and hashing follow the wrapped value, and toString resolves its
 * string resource through ResourceHelper.
 */
package unnamed

class StringIdValue(value: ViewMode) {
    val value: ViewMode

    init {
        this.value = value
    }

    override fun equals(other: Any?): Boolean {
        return other is StringIdValue && other.value == value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return ResourceHelper.getString(value.stringId)
    }
}
