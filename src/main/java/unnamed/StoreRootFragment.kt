package unnamed

/** The store tab's root page, under the name the root stack opens it by. */
typealias StoreRootFragment = StoreMainFragment
