package unnamed

/** A result that carries nothing: the book could not be put in the cart (PurchaseConfirmListener). */
object EmptyOfState
