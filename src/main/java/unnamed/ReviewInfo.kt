package unnamed

/**
 * review info list
 */
data class ReviewInfo(val count: Int,
                      val comment_list: List<ReviewItem>,
                      val pagination: Pagination) {
    // The loaded reviews, as the review list reads them
    val reviewItems: List<ReviewItem> get() = comment_list
}
