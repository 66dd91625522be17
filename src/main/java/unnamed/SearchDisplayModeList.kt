package unnamed

/**
 * Display mode of a search limited to paid books: results are listed without a price range.
 */
object SearchDisplayModeList : AbstractBase()
