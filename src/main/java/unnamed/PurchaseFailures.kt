package unnamed

// Why the store did not start a purchase or a subscription; the book detail and buy screens show
// each as its own message.

/** The book is for adults and the user is not verified as one. */
object PurchaseAdultRestricted : ScreenEvent()

/** The book's format is not supported by this app. */
object PurchaseNotSupported : ScreenEvent()

/** The purchase was not completed (refused, failed or cancelled on the way). */
object PurchaseNotCompleted : ScreenEvent()

/** Another purchase is still running. */
object PurchaseInProgress : ScreenEvent()
