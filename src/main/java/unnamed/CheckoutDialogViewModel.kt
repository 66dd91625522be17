package unnamed

/**
 * The dialog shown after books went into the cart: the books, and its choices (pay with MEB coin,
 * go to the cart, keep shopping). Paying with coins (hasPass: the user has a coin transaction) isn't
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

    /** As the store's own buy dialog (StoreBookGridAdapter): coins for a store without a library, else once the user has a coin transaction. */
    val isMebCoinVisible: Boolean get() = (!AppConfig.hasLibrary || hasPass) && !hasRedeem && allowSubscription != false

    val isShowContinueShoppingButton: Boolean? get() = !buyAll

    fun getIsConfirmPackage(): Boolean = buyAll
}
