package unnamed

// Why a free book could not be added to the shelf.

/** The book is for adults and the user is not verified as one. */
object FreeBookAdultRestricted : PriceState()

/** The book's format is not supported, or the server refused the free book. */
object FreeBookNotSupported : PriceState()

/** The batched free-book request failed as a whole. */
object FreeBookRequestFailed : PriceState()

/** No user is signed in, so nothing was requested. */
object FreeBookInvalidToken : PriceState()
