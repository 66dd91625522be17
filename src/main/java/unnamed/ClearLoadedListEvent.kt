package unnamed

/** Asks the download list to drop the rows of downloads that have completed. */
object ClearLoadedListEvent
