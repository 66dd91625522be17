/*
 * Presents a MebBookmark as a collection item, reading its id, item count and selected count from
 * the bookmark on every access.
 */
package unnamed

class BookmarkItem(
    val mebBookmark: MebBookmark,
) : CollectionItemViewModel {

    override var collectionName: String
        get() = mebBookmark.toString()
        set(name) {
            // Renaming the item writes the new name straight into the wrapped bookmark.
            mebBookmark.name = name
        }
    override val collectionId: Int get() = mebBookmark.id
    override val itemCount: Int get() = mebBookmark.itemCount
    override val selectedCount: Int get() = mebBookmark.selectedCount
}
