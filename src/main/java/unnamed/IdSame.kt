package unnamed

fun RetryableTask?.isSameId(another: RetryableTask) : Boolean {
    // A null receiver never matches, since another is non-null and its id is compared against
    // null.
    return this?.uniqueId == another.uniqueId
}

/* Calls retry() when the request id equals the given one */
fun RetryableTask.retryIfIdSameAs(idString: String?) {
    // Also retries when both ids are null.
    if (requestId == idString) {
        retry()
    }
}
