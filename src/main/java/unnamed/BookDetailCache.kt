package unnamed

/**
 * Process-wide store of the pages handed to book detail pagers: the opener puts a pager's data
 * under a fresh row id, the pager reads it by the id in its arguments and removes it when it
 * closes for good.
 */
class BookDetailCache private constructor() {

    val items: MutableMap<Long, BookDetailPagerData> = HashMap()

    companion object {
        private val instance = BookDetailCache()

        @JvmStatic
        fun getInstance(): BookDetailCache = instance
    }
}
