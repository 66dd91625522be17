/*
 * Contract for objects exposing a PageSelectionState through getToolbarViewModel.
 */
package unnamed

interface ToolbarOwner {
    fun getToolbarViewModel(): PageSelectionState
}
