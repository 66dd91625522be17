package unnamed

/**
 * The "all" search tab: the keyword is matched against this field (searchAll).
 */
typealias AllSearchType = Idle
