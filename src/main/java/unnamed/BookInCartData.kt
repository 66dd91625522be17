/*
 * Immutable record of a book's id, price and name; equality compares all three.
 */
package unnamed

data class BookInCartData(val bookId: Int, val bookPrice: Double, val bookName: String)
