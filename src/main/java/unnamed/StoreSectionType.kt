package unnamed

/**
 * The book rows of a detail page that open a list when tapped, by their row type: the related
 * books are the BookTypeNine row (mapToRelatedItem); no detail row lists a category's books.
 */
object StoreSectionType {
    val CategoryBooks: BookType? = null
    val RelatedBooks: BookType = BookType.BookTypeNine
}
