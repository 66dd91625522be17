/*
 * Builds a display label from a rating and its number of ratings.
 */
package unnamed

class CommentRatingText(
    commentViewModel: CommentViewModel,
    isLowAge: Boolean,
    index: Int?,
    age: String?,
    displayName: String?,
    comment: String?,
    rating: Double, ratingCount: Int
) {
    /**
     * With ratingCount 12, the text is StringResources.formatDecimal(rating, 2) followed by " (12
     * Rating)".
     */
    val ratingText = StringResources.formatDecimal(rating, 2) + " (" + ratingCount + " Rating)"
}
