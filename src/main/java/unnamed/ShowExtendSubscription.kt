package unnamed

/** Offer to extend a subscription that still has [issueLeft] issues to come, with a package preselected. */
data class ShowExtendSubscription(
    val issueLeft: Int,
    val bookSubscription: BookSubscription,
    val defaultSelectedSubscriptionID: Int
)
