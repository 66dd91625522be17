/*
 * Holds one page of comments with its page number, page size and whether more pages follow.
 */
package unnamed

class CommentPage(comments : List<Comment>, page : Int, size : Int, hasMore : Boolean) {
    val hasMore : Boolean
    val comments : List<Comment>
    val page : Int
    val pageSize : Int

    init {
        this.hasMore = hasMore
        this.comments = comments
        this.page = page
        this.pageSize = size
    }
}
