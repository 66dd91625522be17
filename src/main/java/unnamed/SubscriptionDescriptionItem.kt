package unnamed

/**
 * The comment a reply is written to.
 */
typealias SubscriptionDescriptionItem = CommentItemViewModel
