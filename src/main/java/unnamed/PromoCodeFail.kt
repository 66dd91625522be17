package unnamed

// Why applying a promo code or promotion to a book failed; each is a price state without a price.

object FailReaderOpen : PriceState()

object FailRentalEnded : PriceState()

object FailPurchase : PriceState()

object FailRefresh : PriceState()

object FailPromoCode : PriceState()

object FailPayment : PriceState()

object FailEmpty : PriceState()

object FailNotAvailable : PriceState()

object FailRelated : PriceState()

object FailSubscription : PriceState()

object FailRating : PriceState()
