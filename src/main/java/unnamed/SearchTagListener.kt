/*
 * Callbacks for selecting books and changing tag groups on the store search screen.
 */
package unnamed

/**
 * Pick items
 */
interface SearchTagListener {
    // Book
    fun onBookSelected(item: ClickInfo)

    fun onBookDeselected(item: ClickInfo)

    // Group
    fun onGroupChanged(viewModel: StoreSearchAssignTagViewModel)

    /**
     * Gives the position that changed together with the group's view model.
     */
    fun onGroupItemChanged(changedPosition: Int, viewModel: StoreSearchAssignTagViewModel)
}
