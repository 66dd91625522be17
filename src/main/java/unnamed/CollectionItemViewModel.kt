package unnamed

/**
 * One row of a pick list whose label the user may edit: a collection, a PDF page mark
 * ([PageCursor]) or an EPUB bookmark ([BookmarkItem]).
 */
interface CollectionItemViewModel {
    val collectionId: Int
    val itemCount: Int
    var collectionName: String
    val selectedCount: Int

    /** The reader's names for the same values: the page a mark points at and the pages counted. */
    val position: Long
        get() = collectionId.toLong()
    val total: Int
        get() = itemCount

    /** The row's text as a bookmark list shows and edits it. */
    var label: String
        get() = collectionName
        set(value) {
            collectionName = value
        }

    /** A note the reader types on a bookmark row becomes its label. */
    fun setNote(note: String) {
        collectionName = note
    }
}
