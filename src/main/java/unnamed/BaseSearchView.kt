package unnamed

/**
 * A row of the store page that opens a search or list when picked.
 */
interface BaseSearchView
