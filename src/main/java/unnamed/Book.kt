package unnamed

/**
 * Book2 under the name the Kotlin screens and mappers use.
 */
typealias Book = Book2
