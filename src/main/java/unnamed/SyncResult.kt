package unnamed

/**
 * What a finished my-book sync reports: whether the server has a next page, the books not yet
 * activated, the collections synced with it, and whether anything changed.
 */
class SyncResult(
    val newBookList: Boolean,
    val unactivatedBookList: List<Book2>,
    val contentIds: SyncExtras?,
    val hasUpdate: Boolean
)
