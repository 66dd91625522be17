/*
 * Subscription action carrying the BookSubscription to show and a showTheOnePoint flag.
 */
package unnamed

data class ShowSubscriptionPackage(
  val subscription: BookSubscription,
  val showTheOnePoint: Boolean,
) : SubscriptionAction()
