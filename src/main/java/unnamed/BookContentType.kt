package unnamed

/**
 * Content type picked in the advance search.
 */
enum class BookContentType {
    ALL, BOOK, AUDIO
}
