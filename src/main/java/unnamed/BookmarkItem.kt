package unnamed

class BookmarkItem(
    val mebBookmark: MebBookmark,
) : CollectionItemViewModel {

    /**
     * The display name comes from toString() rather than from the name field that
     * setCollectionName writes.
     */
    override fun getCollectionName(): String = mebBookmark.toString()
    override fun getCollectionId(): Int = mebBookmark.id
    override fun getItemCount(): Int = mebBookmark.itemCount
    override fun getSelectedCount(): Int = mebBookmark.selectedCount
    override fun setCollectionName(name: String?) {
        mebBookmark.name = name
    }
}
