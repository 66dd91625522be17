/*
 * A sealed failure type whose one shown case carries an error message.
 */
package unnamed

sealed class PickedCommentFailure {
    /**
     * The message holds the API's or network's error text.
     */
    data class ApiOrNetworkError(val message: String) : PickedCommentFailure()
}
