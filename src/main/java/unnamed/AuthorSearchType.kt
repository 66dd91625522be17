package unnamed

/**
 * The "authorName" search tab: the keyword is matched against this field (searchBookAuthor).
 */
typealias AuthorSearchType = BookAuthorSearch
