package unnamed

/** A page of a book's reviews with their total count (GetReviewCommentByBookId fetches it). */
typealias ReviewCommentByBookIdUseCase = GetReviewCommentByBookId
