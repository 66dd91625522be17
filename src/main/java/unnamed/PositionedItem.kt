package unnamed

/**
 * An item paired with its mutable list position.
 */
interface PositionedItem {
    var position: Int
    var item: ListItem<*>
}
