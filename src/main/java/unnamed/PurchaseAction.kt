package unnamed

/**
 * What the user must choose or confirm before an order goes on.
 */
sealed class PurchaseAction

/** Choose one of the book's subscription packages. */
class SelectPackageAction(val packages: List<BookSubscription>, val selectedPackage: BookSubscription?) : PurchaseAction()

/** Confirm the price: the price before the discount, the amount to pay, the device. */
class ConfirmBuyAction(val priceBefore: Double, val purchaseAmount: Double, val deviceId: String?) : PurchaseAction()

/** Confirm removing the book. */
object RemoveBookAction : PurchaseAction()

/** Choose to redeem with points. */
object RedeemAction : PurchaseAction()
