package unnamed

/** What the buy flow does next with a book's subscription (ShowSubscriptionPackage: show its package). */
sealed class SubscriptionAction
