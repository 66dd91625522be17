/*
 * Pairs a comment's key with its message text.
 */
package unnamed

internal class CommentMessage(
        val commentKey: String,
        val message: String
) {

}
