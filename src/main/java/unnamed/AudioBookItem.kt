package unnamed

/**
 * One audiobook bookmark of a user: the chapter (section) and the position in it in milliseconds,
 * with the note the user gave it. Stored as JSON in the mybooks row's bookmark column.
 */
data class AudioBookItem(
    val username: String,
    val bookId: Int,
    val sectionId: Int,
    val sectionPosition: Long,
    var label: String? = null
) {
    /** The list rows' names for the same values. */
    val chapter: Int get() = sectionId
    val position: Long get() = sectionPosition
    val title: String? get() = label
}
