package unnamed

/** What a search result hands on to open: the book detail pages and the page to show first. */
typealias Event = BookDetailArgs
