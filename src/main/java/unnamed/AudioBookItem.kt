package unnamed

/**
 * One audiobook bookmark of a user: the chapter (section) and the time in it in milliseconds,
 * with the note the user gave it. The bookmarks of a book are kept as a JSON list in its
 * `mybooks` row. In the bookmark list the chapter is the row's selected count and the time its id.
 */
data class AudioBookItem(
    val username: String,
    val bookId: Int,
    val sectionId: Int,
    val sectionPosition: Long,
    var memo: String? = null
) : CollectionItemViewModel {
    val chapter: Int get() = sectionId
    override val position: Long get() = sectionPosition
    val title: String? get() = memo

    override val collectionId: Int get() = sectionPosition.toInt()
    override val itemCount: Int get() = 1
    override var collectionName: String
        get() = memo ?: ""
        set(value) {
            memo = value
        }
    override val selectedCount: Int get() = sectionId
}
