package unnamed

/**
 * The "authorName" search tab: the keyword is matched against this field.
 */
object AuthorSearchType : SearchType()
