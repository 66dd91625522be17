package unnamed

/**
 * Why an order did not go through.
 */
sealed class OrderFail {
    object General : OrderFail()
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
