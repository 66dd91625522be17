package unnamed

/** The list row of a book that the buy flow acts on (its presenter, detached when done). */
typealias BookItem = BuyableBookItem
