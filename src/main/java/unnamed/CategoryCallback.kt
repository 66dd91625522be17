/*
 * Listener for changes to category groups and their entries, and for a full clear.
 */
package unnamed

interface CategoryCallback {

    fun onGroupChanged(group: CategoryGroupItem)
    fun onGroupRemoved(group: CategoryGroupItem)
    fun onEntryAdded(entry: CategoryGroup)
    fun onEntryRemoved(entry: CategoryGroup)
    fun onCleared()

}
