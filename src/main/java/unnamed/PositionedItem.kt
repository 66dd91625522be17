/*
 * Pairs a ListItem with a mutable position, both reassignable.
 */
package unnamed

import unnamed.ListPopupDialog.ListItem

interface PositionedItem {
    var position: Int
    var item: ListItem<*>
}
