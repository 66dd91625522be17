/*
 * Wraps a SortMode so that equality and hash follow the mode, while toString returns the string
 * StringResources gives for its stringId.
 */
package unnamed

class StringResource(val value: SortMode) {
    override fun equals(other: Any?): Boolean {
        if (other !is StringResource) return false
        return other.value == value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return StringResources.getString(value.stringId)
    }
}
