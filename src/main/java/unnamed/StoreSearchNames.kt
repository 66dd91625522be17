package unnamed

/*
 * The names StoreAPI's search and cache calls use for the store's business models, which stand
 * in the code under other names: the search sort (tab 1 = date, tab 2 = baht price), the search
 * condition of the advanced search, the cache condition and page move, and the book.
 */
typealias SortOption = SearchSort
typealias DateSort = MessageHandler
typealias PricedSort = BaseEntity
typealias BahtPriceSort = StoppedState

typealias SearchFilter = SearchCondition
typealias SearchFieldAll = Idle
typealias SearchFieldTitle = EmptyCategory
typealias SearchFieldPublisher = PublisherSearch
typealias SearchFieldAuthor = BookAuthorSearch
typealias PriceFilterAll = DefaultState
typealias PriceFilterFree = SearchDisplayModeList

typealias CacheCondition = ListCategory
typealias CacheChangeOption = MoveCachePageWithKeyModel
typealias StoreBook = Book2

val SearchCondition.searchField: AbstractRequest get() = typeFilter
val SearchCondition.priceFilter: AbstractBase? get() = ageFilter
val SearchCondition.canEnjoyFree: StockFilter? get() = stockFilter
val SearchCondition.categories: List<SearchCategory>? get() = tags
val SearchCondition.contentType: TypeFilter? get() = rangeFilter
val SearchCondition.priceRange: PriceRange? get() = genreFilter

val PriceRange.minPrice: Float get() = min.toFloat()
val PriceRange.maxPrice: Float? get() = max
