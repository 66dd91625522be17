package unnamed

/**
 * The book and the number of copies shown by the redeem-with-points confirmation dialog, which
 * binds a BuyOrRedeemViewModel.
 */
typealias QuantityItem = BuyOrRedeemViewModel
