/*
 * Holds one book comment with its rating, likes and edited flag.
 */
package unnamed

import java.util.Date

class ProductComment(
    val book: Book2,
    val commentText: String,
    editDate: Date,
    val commentKey: String,
    val rating: Int,
    val likeCount: Int,
    val edited: Boolean
)
