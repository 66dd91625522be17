package unnamed

import java.text.NumberFormat

/**
 * The redeem-with-points confirmation: the book, the The 1 points it costs and the points the user
 * has (balance).
 */
class BuyOrRedeemViewModel(val book: Book2, private val balancePoints: Int) {
    /** The points the book costs, as the points line shows them. */
    val bookName: String = NumberFormat.getIntegerInstance().format(book.theOnePointCover.toLong())
    val title: String = book.bookName.orEmpty()
    val balance: String = NumberFormat.getIntegerInstance().format(balancePoints.toLong())

    /** The book that confirming redeems. */
    fun getBookUid(): Book2 = book
}
