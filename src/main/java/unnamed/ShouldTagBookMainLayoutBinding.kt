package unnamed

/**
 * The row of books waiting for tags (should_tag_book_main_layout), as the tag list binds it.
 */
typealias ShouldTagBookMainLayoutBinding = BaseShouldTagBinding
