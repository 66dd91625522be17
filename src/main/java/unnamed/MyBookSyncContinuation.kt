package unnamed

/**
 * The state a shelf sync carries across its steps: the manager, the ids being synced and the
 * listeners its coroutine bodies report to on the main dispatcher.
 */
class MyBookSyncContinuation(
    @JvmField val manager: MyBookManager,
    private val bookIds: List<Int>,
    private val onBooksLoaded: (List<Any?>) -> Unit,
    private val onBookAdded: (Book?) -> Unit = {},
    private val onBookChanged: (Book?) -> Unit = {},
    private val onBookUpdated: (Book?) -> Unit = {},
    private val onBookRemoved: (Book?) -> Unit = {},
    private val onProgress: (done: Int, total: Int) -> Unit = { _, _ -> },
    private val onFailure: (String) -> Unit = {},
) {
    fun getBookIds(): List<Int> = bookIds
    fun getOnBooksLoaded(): (List<Any?>) -> Unit = onBooksLoaded
    fun getOnBookAdded(): (Book?) -> Unit = onBookAdded
    fun getOnBookChanged(): (Book?) -> Unit = onBookChanged
    fun getOnBookUpdated(): (Book?) -> Unit = onBookUpdated
    fun getOnBookRemoved(): (Book?) -> Unit = onBookRemoved
    fun getOnProgress(): (Int, Int) -> Unit = onProgress
    fun getOnFailure(): (String) -> Unit = onFailure
}
