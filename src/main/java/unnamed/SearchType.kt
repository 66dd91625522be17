package unnamed

/**
 * The search field a keyword is matched against: the sealed AbstractRequest family
 * (Idle, EmptyCategory, EmptyState5, BookAuthorSearch) under the name the search screen uses.
 */
typealias SearchType = AbstractRequest
