package unnamed

/**
 * A line of the "promotion ended" dialog: its number and the book's name, the cart's numbered line.
 */
typealias PromotionEndedBook = PriceChangedBook
