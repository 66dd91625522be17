/*
 * Shelf callbacks for edit mode and refresh, plus notification actions.
 */
package unnamed

interface ShelfActions : NotificationActionListener {
    fun setEditMode(enable: Boolean)
    fun onRefresh()
}
