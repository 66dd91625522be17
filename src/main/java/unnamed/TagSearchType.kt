package unnamed

/** The page of a search by genre tags: the tag search's paging state. */
typealias TagSearchType = SearchPagination
