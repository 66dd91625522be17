package unnamed

/**
 * The dialog shown after books went into the cart: the books, and its choices (pay with MEB coin,
 * go to the cart, keep shopping). Paying with coins needs the user's payment password and isn't
 * offered for a redeem; buying a whole package has no "keep shopping".
 */
class CheckoutDialogViewModel(
    val bookList: List<Book2>,
    private val hasRedeem: Boolean,
    private val hasPass: Boolean,
    private val buyAll: Boolean,
    /** Handed on to the coin payment with the books. */
    val seriesName: String?,
    private val allowSubscription: Boolean?,
) {
    val title: String = bookList.joinToString("\n") { it.bookName.orEmpty() }

    val isMebCoinVisible: Boolean get() = hasPass && !hasRedeem && allowSubscription != false

    val isShowContinueShoppingButton: Boolean? get() = !buyAll

    fun getIsConfirmPackage(): Boolean = buyAll
}
