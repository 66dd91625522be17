package unnamed

/**
 * The search field a keyword is matched against: the sealed AbstractRequest family
 * (Idle, EmptyCategory, PublisherSearch, BookAuthorSearch) under the name the search screen uses.
 */
typealias SearchType = AbstractRequest
