package unnamed

/** A bundle period bought as a book (its bundle_type_item_id goes with the order), as the redeem dialog names it. */
typealias BundleBook = BundleItem
