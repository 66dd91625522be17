/*
 * Wraps a feed status string; value returns the same status unchanged.
 */
package unnamed

data class NewsFeedStatus(val status: String) {
    val value: String get() = status
}
