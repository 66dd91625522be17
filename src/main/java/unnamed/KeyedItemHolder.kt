/*
 * Holds a mutable map of pager data keyed by Long values.
 */
package unnamed

class KeyedItemHolder {
    val items: MutableMap<Long, BookDetailPagerData> = mutableMapOf()
}
