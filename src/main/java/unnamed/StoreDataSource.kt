package unnamed

/** OwnedBooks under the name the search, scanner and cart code give the store's data source. */
interface StoreDataSource : OwnedBooks
