/*
 * Wraps the shared shopping cart from ServiceLocator. fetchCart sends the cart items with the user
 * token to GetMyCartStampAmount, while fetchCoupons sends their ids and flexible price data to
 * MultipleRequestUserCheckMyCart. On success, fetchCoupons writes each book's returned price,
 * discount, cover and edition back into the cart and stores the ids to auto-select in the result
 * it returns.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.privilege.model.getFlexiblePriceData

/**
 * Reads the books in the shopping cart and refreshes their prices.
 */
class MyCartManager : CartService {

    // ---- state mutation -------------------------------------------------

    override fun updateBookInCart(
        bookId: Int,
        price: Double,
        discountPrice: Double,
        bookCoverPath: String?,
        currentEdition: Int?
    ) {
        // A null edition is stored as 1.
        ServiceLocator.getShoppingCart().updateBookPrices(
            bookId,
            price,
            discountPrice,
            bookCoverPath,
            currentEdition ?: 1
        )
    }

    // ---- queries --------------------------------------------------------

    override fun getCartItems(): List<Book> =
        ServiceLocator.getShoppingCart().items.toList()

    /**
     * Takes buyingPrice when it exceeds priceBaht, else a positive conditionPrice, else priceBaht;
     * e.g. buyingPrice 80, priceBaht 100, conditionPrice 70 give 70.
     */
    override fun calculatePrice(book: Book): Double = when {
        book.buyingPrice > book.priceBaht -> book.buyingPrice
        book.conditionPrice > 0 -> book.conditionPrice
        else -> book.priceBaht
    }

    override suspend fun fetchCart():
        Result<GetMyCartStampAmount.FetchOutcome, GetMyCartStampAmount.StampAmountResult> {
        val token = ServiceLocator.getUserManager().getUserToken()
        // Without a token, no request is made and InvalidToken is returned.
        return if (null != token) {
            GetMyCartStampAmount().execute(token, getCartItems())
        } else {
            asFailure(GetMyCartStampAmount.FetchOutcome.InvalidToken)
        }
    }

    override suspend fun fetchCoupons():
        Result<MultipleRequestUserCheckMyCart.CartBenefitFailure, MultipleRequestUserCheckMyCart.Success> {
        val books = getCartItems()
        // An empty cart fails with Cancelled before any request.
        if (books.isEmpty()) {
            return asFailure(MultipleRequestUserCheckMyCart.CartBenefitFailure.Cancelled)
        }
        val flexiblePriceData =
            books.mapNotNull { book -> book.getFlexiblePriceData() }
        val result = MultipleRequestUserCheckMyCart()
            .execute(books.map { it.bookId }, flexiblePriceData)
        // Updates the cart and the success object before the same result is returned to the
        // caller.
        result.onSuccess { success ->
                val autoSelectList = ArrayList<Int>()

                books.forEach { book ->
                    val searchBenefit =
                        success.searchIgnoreStoreMap[book.bookId]
                    // Without benefit data for a book, both the promotion and original prices fall
                    // back to the cart's priceBaht.
                    val atStampPrice = searchBenefit
                        ?.book_baht_price
                        ?: book.priceBaht
                    val faxSearch = searchBenefit
                        ?.original_price_baht
                        ?: book.priceBaht
                    val conditionPromotionData =
                        success.conditionDiscountHashMap[book.bookId]
                    // When the book has no condition discount entry, -1.0 is passed on as its
                    // discount.
                    val discountPrice = conditionPromotionData
                        ?.conditionDiscountBahtPrice ?: -1.0

                    val quotaSuccess = searchBenefit
                        ?.quota_used_order_success ?: -1
                    val quotaMax = searchBenefit
                        ?.quota_max_order_success ?: -1
                    // quota is full only when a positive maximum has been reached
                    val isFullQuota =
                        quotaMax >= 1 && quotaSuccess >= quotaMax
                    // Example: quotaMax 3 with quotaSuccess 3 is full, so the original price is
                    // stored. quotaMax -1 (no data) or 0 is never full, so the promotion price
                    // stands.
                    val fullPrice: Double? = if (isFullQuota) {
                        faxSearch
                    } else {
                        null
                    }
                    val passPromotionBookPrice = fullPrice ?: atStampPrice

                    updateBookInCart(
                        book.bookId,
                        passPromotionBookPrice,
                        discountPrice,
                        searchBenefit?.book_thumbnail_path,
                        searchBenefit?.thumbnail_edition
                    )

                    // Only full-quota books whose buyingPrice is at most the price just stored are
                    // auto-selected; e.g. buyingPrice 90 against an original price 100 selects the
                    // book.
                    if (isFullQuota) {
                        val realPrice = book.buyingPrice
                        if (realPrice <= passPromotionBookPrice) {
                            autoSelectList.add(book.bookId)
                        }
                    }
                }

                success.selectedBookIds = autoSelectList
            }
        return result
    }
}
