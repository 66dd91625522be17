package unnamed

/**
 * Series-level grouping of books. Only isCompleted is non-null, so every other field may be absent
 * for a group.
 */
data class GroupBookModel(val bookList: List<Book2>,
                          val seriesId: Int?,
                          val seriesName: String?,
                          val publisherId: Int?,
                          val publisherName: String?,
                          val issueCount: Int?,
                          val coverBookId: Int?,
                          val thumbnailEdition: Int?,
                          val bookThumbnailPath: String?,
                          val imageCoverPath: String?,
                          val isCompleted: Boolean,
                          val seriesDescription: String?) {
    /** How many books the series has: its issue count, or the books listed when the count is missing. */
    val bookCount: Int get() = issueCount ?: bookList.size
}
