/*
 * Builds a book's buy label and buy-with-points label once, at construction.
 */
package unnamed

import com.belroto.meb.R

class PurchaseItem(val book: Book2) {
    val buyLabel: String
    val buyWithPointText: String

    init {
        val str = ResourceHelper.getString(R.string.buy_label)
        // The label is the buy_label string, a space, and then priceText of the buying price with
        // 0 as the second argument.
        this.buyLabel = "$str " + priceText(book.buyingPrice, 0)
        val buttonBuyWithPointText = ResourceHelper.getString(R.string.button_buy_with_point_text)
        val bookArgs = arrayOf<Any?>(ResourceHelper.formatPrice(book.theOneRedeemPrice, 0))
        this.buyWithPointText = String.format(buttonBuyWithPointText, *bookArgs)
    }
}
