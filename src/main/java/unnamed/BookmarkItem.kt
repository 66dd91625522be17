package unnamed

class BookmarkItem(
    val bookmark: MebBookmark,
) : CollectionItemViewModel {

    /**
     * The display name comes from toString() rather than from the name field that
     * setCollectionName writes.
     */
    override var collectionName: String
        get() = bookmark.toString()
        set(name) {
            bookmark.name = name
        }
    override val collectionId: Int get() = bookmark.id
    override val itemCount: Int get() = bookmark.itemCount
    override val selectedCount: Int get() = bookmark.selectedCount
}
