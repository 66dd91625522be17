/*
 * Two item view kinds: index rows and content rows.
 */
package unnamed

enum class ItemViewType {
    INDEX_TYPE, CONTENT_TYPE
}
