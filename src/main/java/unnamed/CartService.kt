package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result

interface CartService {

    /**
     * The defaults of -1.0 and null are the values used when a caller gives none.
     */
    fun updateBookInCart(id: Int, quantity: Double, subscriptionAmount: Double = -1.0, error: String? = null, active: Int? = null)

    fun getCartItems(): List<Book2>

    fun calculatePrice(book: Book2): Double

    suspend fun fetchCart(): Result<GetMyCartStampAmount.FetchOutcome, GetMyCartStampAmount.StampAmountResult>

    suspend fun fetchCoupons(): Result<MultipleRequestUserCheckMyCart.CartBenefitFailure, MultipleRequestUserCheckMyCart.Success>
}
