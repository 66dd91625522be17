package unnamed

/**
 * Why an order did not go through.
 */
sealed class OrderFail {
    object General : OrderFail()

    companion object {
        /**
         * The store's failure event as the buy flow shows it: a failed free claim keeps its reason,
         * every other failure (not completed, in progress, adult only, not supported) is General.
         */
        fun of(event: ScreenEvent): OrderFail = when (event) {
            is FailWhenGetFreeBook -> PromoFailure(event.fail)
            else -> General
        }
    }
}

object PaymentFailure : OrderFail()

object ReaderFailure : OrderFail()

object RentalEndedFailure : OrderFail()

/** The user already owns the book. */
object OwnedFailure : OrderFail()

/** The book is no longer sold; related books are offered. */
object RelatedFailure : OrderFail()

/** The promotion or promo code of the order failed, and why. */
class PromoFailure(val reason: PriceState) : OrderFail()

/** The book is sold by subscription only. */
object SubscriptionFailure : OrderFail()
