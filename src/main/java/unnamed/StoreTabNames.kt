package unnamed

/** A book as a store row lists it. */
typealias StoreBookItem = Book2

/** A picked comment as the store tab receives it. */
typealias BookDetailHeader = CommentItem

/** A page of the store's banner slider. */
typealias StorePage = BannerPage
