package unnamed

/**
 * The order the user's comments are listed in, as the review API takes it.
 */
enum class CommentSortOption(val value: String) {
    DESCENDING("desc"),
    ASCENDING("asc")
}
