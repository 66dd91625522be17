package unnamed

/**
 * review info list
 */
data class ReviewInfo(val count: Int,
                      val comment_list: List<ReviewItem>,
                      val pagination: Pagination)
