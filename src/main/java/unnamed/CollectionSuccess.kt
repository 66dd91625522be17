package unnamed

/** The answer of a move of books into a collection that went through (it carries nothing more). */
object CollectionSuccess
