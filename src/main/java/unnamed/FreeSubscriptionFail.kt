package unnamed

/** Why a free subscription (with or without a promo code) was not added. */
sealed class FreeSubscriptionFail {
    object InvalidToken : FreeSubscriptionFail()
    object AdultRestricted : FreeSubscriptionFail()
    /** No free subscription is offered for this package. */
    object NotAvailable : FreeSubscriptionFail()
    /** The subscription cannot be added: the user has it already. */
    object AlreadyOwned : FreeSubscriptionFail()
    /** The promo code was used already. */
    object InvalidCode : FreeSubscriptionFail()
    object QuotaExceeded : FreeSubscriptionFail()
    object Expired : FreeSubscriptionFail()
    /** The package id is not valid, or the server answered otherwise. */
    object InvalidRequest : FreeSubscriptionFail()
    object SubscriptionRequired : FreeSubscriptionFail()

    companion object {
        /** The failure the server's message names. */
        @JvmStatic
        fun fromMessage(message: String): FreeSubscriptionFail = when (message) {
            "requestFreeSubscriptionViaWebAdultOnly" -> AdultRestricted
            "requestFreeSubscriptionViaWebCannotAddSubsToMySubs" -> AlreadyOwned
            "requestFreeSubscriptionViaWebYouAlreadyUsedThisPromoCode" -> InvalidCode
            "requestFreeSubscriptionViaWebNoFreeSubs" -> NotAvailable
            else -> InvalidRequest
        }
    }
}
