package unnamed

/** The series page opens a book's detail through the same fragment navigation as the other lists. */
typealias BookDetailNavigation = EventHandler
