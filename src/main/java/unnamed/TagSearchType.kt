package unnamed

/** The page of a search by genre tags: the page last shown and how many books a page holds. */
class TagSearchType(val currentPage: Int, val pageSize: Int)
