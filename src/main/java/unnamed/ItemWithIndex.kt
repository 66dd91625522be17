/*
 * Pairs an ItemData with an integer index.
 */
package unnamed

class ItemWithIndex(val item: ItemData, val index: Int)
