package unnamed

/**
 * Lets a list mark which items may be chosen.
 */
interface SelectableItem {
    fun isSelectable(): Boolean = isInViewPager()
    /** A page of a view pager is selectable as such (the my cloud tab). */
    fun isInViewPager(): Boolean = false
}
