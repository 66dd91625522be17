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
        // The names FreeSubscriptionErrorHandler gives the same cases (as FreeSubscriptionViewState).
        @JvmField val AdultOnly: FreeSubscriptionFail = AdultRestricted
        @JvmField val CannotAddSubsToMySubs: FreeSubscriptionFail = AlreadyOwned
        @JvmField val PromoCodeAlreadyUsed: FreeSubscriptionFail = InvalidCode
        @JvmField val NoFreeSubs: FreeSubscriptionFail = NotAvailable
        @JvmField val InvalidSubsPackageId: FreeSubscriptionFail = InvalidRequest
        @JvmField val UnknownError: FreeSubscriptionFail = InvalidRequest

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

/** The free-subscription failure as the view states it (FreeSubscriptionErrorHandler). */
typealias FreeSubscriptionViewState = FreeSubscriptionFail
