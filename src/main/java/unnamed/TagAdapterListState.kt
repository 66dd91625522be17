package unnamed

/** The list state of a paged adapter (items, loading, empty and retry cells), under the name the tag lists use. */
typealias TagAdapterListState = AdapterListState
