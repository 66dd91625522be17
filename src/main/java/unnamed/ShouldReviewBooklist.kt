package unnamed

/**
 * Wraps the list of books to offer for review.
 */
class ShouldReviewBooklist(
    val shouldReviewBooklist: List<Book2>
)
