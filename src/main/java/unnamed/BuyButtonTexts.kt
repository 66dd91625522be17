package unnamed

/** The buy button's label for a cell in [state], as the promotion cells ask for it. */
fun buyButtonText(
    state: ViewState3,
    buyingPrice: Double?,
    isFreeLimitedTime: Boolean,
    isPromotion: Boolean,
    isQuotaExceed: Boolean = false
): String = state.getBuyButtonText(buyingPrice, isFreeLimitedTime, isPromotion, isQuotaExceed)
