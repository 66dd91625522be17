package unnamed

/** A request that can be sent again; its ids tell which request an answer or a retry belongs to. */
interface RetryableTask {
    val uniqueId: String?
    val requestId: String?
    fun retry()
}
