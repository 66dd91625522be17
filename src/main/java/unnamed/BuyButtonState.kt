package unnamed

/**
 * What the buy button of a book does.
 */
enum class BuyButtonState {
    Open,
    Buy,
    Restore,
    Unavailable,
    GetFree,
    Redeem,
    FreeSubscription
}

/**
 * The item's button state (ViewState3, as AccessStateResolver gives it and getBuyButtonText labels
 * it) as what the buy button does.
 */
fun ViewState3.toBuyButtonState(): BuyButtonState = when (this) {
    ViewState3.Success -> BuyButtonState.Open
    ViewState3.Empty -> BuyButtonState.Buy
    ViewState3.Loading -> BuyButtonState.Restore
    ViewState3.Refreshing -> BuyButtonState.Unavailable
    ViewState3.Error -> BuyButtonState.GetFree
    ViewState3.Idle -> BuyButtonState.Redeem
    ViewState3.Retry -> BuyButtonState.FreeSubscription
}
