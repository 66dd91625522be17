/*
 * Mutable selection state starting at position -1 and not selected.
 */
package unnamed

class PageSelectionState {
    var selectedPosition: Int = -1
    var isSelected: Boolean = false
}
