package unnamed

/**
 * The page a "you may also like" list is asked for, as the personalize API names it.
 */
enum class RecommendationPage(val pageKey: String) {
    STORE("store"),
    BOOK_DETAIL("book_detail")
}
