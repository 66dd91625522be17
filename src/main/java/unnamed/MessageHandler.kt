package unnamed

/**
 * Base of the search sort modes that keep the server's default order.
 */
open class MessageHandler : SearchSort()
