package unnamed

/** What became of a book the user put in the cart (PurchaseConfirmListener reports Added). */
enum class CartState {
    Added
}
