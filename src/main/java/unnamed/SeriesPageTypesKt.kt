package unnamed

/**
 * The series header row whose sort button was tapped.
 */
typealias GroupBookModelItem = StoreSeriesItemViewModel

/**
 * The follow buttons (author, publisher, category, series) of a book.
 */
typealias ViewModelBookInfoFollow = BookInfoViewModel

/**
 * A book cell whose "not interested" button was tapped.
 */
typealias IgnorableBookViewModel = BookCellItem

typealias BookCellViewModel = BookCellItem
