package unnamed

/** The review callback a should-review row hands to the screen that opens the write dialog. */
typealias FragmentBase = ReviewMenuCallback
