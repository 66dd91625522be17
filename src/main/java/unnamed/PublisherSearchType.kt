package unnamed

/**
 * The "publisher" search tab: the keyword is matched against this field (searchPublisher).
 */
typealias PublisherSearchType = PublisherSearch
