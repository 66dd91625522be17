package unnamed

/** Why requestFreeBookViaWeb gave no book: [PriceState.Priced] when the book is not free, else these. */
typealias FreeBookFailure = PriceState

object FreeBookNotFound : PriceState()

object FreeBookAlreadyOwned : PriceState()

/** The book is owned already: the request counts as done. */
typealias BookAlreadyOwned = FreeBookAlreadyOwned

object FreeBookPromoCodeNotFound : PriceState()

/** The promo code was used already. */
object ShowExtendEmpty : PriceState()

object FreeBookInvalidToken : PriceState()

object FreeBookUnknownError : PriceState()

object FreeBookConnectionFailed : PriceState()

/** A free book request that went through. */
sealed class FreeBookOutcome {
    object Completed : FreeBookOutcome()
}

/** The book is for adults and the user is not verified as one. */
object FreeBookAdultRestricted : PriceState()

/** The book's format is not supported, or the server refused the free book. */
object FreeBookNotSupported : PriceState()

/** The batched free-book request failed as a whole. */
object FreeBookRequestFailed : PriceState()
