package unnamed

/** The empty-list row of the item view models: the "content not found" cell. */
typealias EmptyAdapterItem = ContentNotFoundItem
