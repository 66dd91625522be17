package unnamed

/**
 * A line of the "promotion ended" dialog: its number and the book's name.
 */
class PromotionEndedBook(val number: Int, val bookName: String?)
