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
