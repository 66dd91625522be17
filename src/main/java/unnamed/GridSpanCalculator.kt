package unnamed

/** The store's cell and banner sizes for this screen, under the name the store lists reach them by. */
typealias GridSpanCalculator = StoreLayoutSizes
