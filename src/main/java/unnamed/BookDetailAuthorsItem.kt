package unnamed

/** The authors row of a book: the flow of author names and commas that AuthorItem lays out. */
typealias BookDetailAuthorsItem = AuthorItem
