package unnamed

/** The search type that searches by author name (the others: all, book name, publisher). */
object BookAuthorSearch : AbstractRequest()
