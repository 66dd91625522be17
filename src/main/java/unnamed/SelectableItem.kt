package unnamed

/**
 * Lets a list mark which items may be chosen.
 */
interface SelectableItem {
    fun isSelectable(): Boolean
}
