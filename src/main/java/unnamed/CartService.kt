/*
 * The contract for a shopping cart: updating a book and its prices, listing and pricing cart
 * items, and fetching the cart and its coupons as Results.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result

interface CartService {

    /**
     * Callers that omit discountPrice pass -1.0, and callers that omit the cover path or edition
     * pass null.
     */
    fun updateBookInCart(bookId: Int, price: Double, discountPrice: Double = -1.0, bookCoverPath: String? = null, currentEdition: Int? = null)

    fun getCartItems(): List<Book2>

    fun calculatePrice(book: Book2): Double

    suspend fun fetchCart(): Result<GetMyCartStampAmount.FetchOutcome, GetMyCartStampAmount.StampAmountResult>

    suspend fun fetchCoupons(): Result<MultipleRequestUserCheckMyCart.CartBenefitFailure, MultipleRequestUserCheckMyCart.Success>
}
