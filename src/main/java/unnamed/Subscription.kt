package unnamed

/** A book's subscription offer under the name the book list views take it by. */
typealias Subscription = BookSubscription
