/*
 * Holds one comment's key, text, author details and tags, and joinTags turns the tags into a
 * single line of text.
 */
package unnamed

class CommentItem(
    val commentKey: String,
    val commentText: String,
    val position: Int = 0,
    isLiked: Boolean = false,
    isReported: Boolean = false,
    isPinned: Boolean = false,
    reason: String? = null,
    likes: Int = 0,
    dislikes: Int = 0,
    parentId: Int? = null,
    val userName: String? = null,
    val rank: Int? = null,
    val avatarUrl: String? = null,
    val nickname: String? = null,
    val tags: List<String>? = null,
    val score: Double? = 0.0,
    val replyCount: Int? = 0) {
    /**
     * Returns an empty string when tags is null or empty. Otherwise it joins the tags with a comma
     * and a space, e.g. [a, b, c] gives "a, b, c".
     */
    fun joinTags(): String {
        var tagsString = ""
        tags?.let { tagsList ->
            if (tagsList.isNotEmpty()) {
                tagsString = tagsList[0]
                var index = 1
                while (index <= tagsList.size - 1) {
                    tagsString += ", ${tagsList[index]}"
                    index++
                }
            }
        }
        return tagsString
    }
}
