package unnamed

// The review screens name the user's comment data by these names; they are the same classes the
// comment loader fills.
typealias CommentResultModel = MyReviewBookInfo
typealias CommentListModel = ReviewInfo
typealias CommentPagingModel = Pagination
typealias CommentItemModel = ReviewItem
