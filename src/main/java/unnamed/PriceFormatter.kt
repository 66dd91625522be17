package unnamed

/** A cart book's price as its row shows it: what the cart charges for it, in whole baht (e.g. 99.5 gives "100"). */
object PriceFormatter {
    fun formatPrice(book: Book2): String = ResourceHelper.formatPrice(ServiceLocator.cartRepository.calculatePrice(book), 0)
}
