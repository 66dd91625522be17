package unnamed

/**
 * Callbacks for changes to category groups and their entries.
 */
interface CategoryCallback {

    fun onGroupChanged(group: ReaderEndOfBookItem)
    fun onGroupRemoved(group: ReaderEndOfBookItem)
    fun onEntryAdded(entry: FollowButtonViewModel)
    fun onEntryRemoved(entry: FollowButtonViewModel)
    fun onCleared()

}
