package unnamed

/**
 * The retry cell at the end of a store row whose books failed to load.
 */
typealias TapToRetryBookCellItem = TapToRetryItem

typealias RetryBookCellModel = TapToRetryItem
