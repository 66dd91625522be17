package unnamed

/**
 * Posted when an audiobook cannot be loaded or has no chapter files.
 */
class BookUnavailable
