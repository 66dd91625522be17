package unnamed

/**
 * The book rows of a detail page that open a list when tapped.
 */
enum class StoreSectionType {
    CategoryBooks,
    RelatedBooks
}
