/*
 * Builds a cache key as userId_index, e.g. "42_3".
 */
package unnamed

/**
 * When there is no current user, the safe call yields null and the builder writes "null", giving
 * "null_3".
 */
fun buildCacheKey(index: Int): String {
    return StringBuilder().apply {
        append(GlobalState.getCurrentUser()?.getUserId())
        append('_')
        append(index)

    }.toString()
}
