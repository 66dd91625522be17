package unnamed

/**
 * The "bookName" search tab: the keyword is matched against this field (searchBookName).
 */
typealias BookNameSearchType = EmptyCategory
