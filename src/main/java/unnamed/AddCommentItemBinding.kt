package unnamed

/**
 * The add-comment row of the book detail list (bookdetail_add_comment_item), as the detail adapter
 * sees it: its rating bar and the row's view model.
 */
typealias AddCommentItemBinding = BookdetailAddCommentItemBindingBase
