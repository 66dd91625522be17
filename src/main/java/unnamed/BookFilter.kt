/*
 * Filters and sorts a list of books for the shelf. applyFilter runs its steps in a fixed order:
 * the read-after check, then series membership, then either a text query or one filter selection,
 * then sorting. Sorting picks a comparator from the sort mode alone. For series and magazine
 * collections it uses the saved series sort order instead, which can fall back to the shelf's own
 * sort.
 */
package unnamed

fun List<Book2>.applyFilter(
    allowNotAllowReadAfterId: String? = null,
    seriesId: Int? = null,
    seriesMap: Map<Int, BookCollection>? = null,
    query: String? = null,
    filterSelection: FilterSelection? = null,
    sortMode: SortMode? = null,
    collectionType: CollectionType? = null
): List<Book2> {
    var intermediate = this
    if (allowNotAllowReadAfterId != null) {
        intermediate = filter { book -> book.isReadAfter(allowNotAllowReadAfterId) }
    }

    if (seriesMap != null) {
        intermediate = filterBySeries(intermediate, seriesId, seriesMap)
    }
    
    // A non-empty query wins: filterSelection is ignored whenever query has text.
    intermediate = if (query.isNullOrEmpty()) {
        if (filterSelection != null) {
            filterByType(intermediate, filterSelection.filterMode, filterSelection.value)
        } else {
            intermediate
        }
    } else {
        filterByQuery(intermediate, query)
    }

    return if (sortMode != null) {
        sortBooks(intermediate, sortMode, collectionType)
    } else {
        intermediate
    }
}

/**
 * Integer division adds one per 20 items, giving 100 for index 0 to 19, 101 for 20 to 39 and 102
 * for 45.
 */
fun calculateDelay(index: Int): Long {
    return 100L + index / 20
}

private fun filterByType(
    books: List<Book2>,
    filterMode: FilterMode,
    value: Any?
): List<Book2> {
    return books.filter { book ->
        matchesFilterType(book, filterMode, value)
    }
}

private fun filterBySeries(
    books: List<Book2>,
    seriesId: Int?,
    seriesMap: Map<Int, BookCollection>
): List<Book2> {
    // With a seriesId found in the map, only that series' books stay. Otherwise the books that
    // belong to no collection in the map stay, and an empty map keeps them all.
    if (seriesId != null && seriesMap.containsKey(seriesId)) {
        val series = seriesMap[seriesId] ?: return books
        return books.filter { book ->
            matchesSeries(book, series)
        }
    } else {
        val collections = seriesMap.values.toList()

        if (collections.isEmpty()) {
            return books
        } else {
            return books.filter { book ->
                matchesAnySeries(book, collections)
            }
        }
    }
}

private fun getSeriesComparator(seriesSortOrder: SortOrder, sortMode: SortMode): Comparator<Book2> {
    return when (seriesSortOrder) {
        SortOrder.DESCENDING -> SeriesComparator(CommentSortOption.DESCENDING)
        SortOrder.ASCENDING -> SeriesComparator(CommentSortOption.ASCENDING)
        SortOrder.SAME_AS_SHELF -> getComparator(sortMode)
    }
}

/**
 * Differs from getSeriesComparator only for SAME_AS_SHELF with bought-date sorting, which here
 * sorts the series descending instead of by date.
 */
private fun getSeriesSortComparator(seriesSortOrder: SortOrder, sortMode: SortMode): Comparator<Book2> {
    return when (seriesSortOrder) {
        SortOrder.DESCENDING -> SeriesSortComparator(CommentSortOption.DESCENDING)
        SortOrder.ASCENDING -> SeriesSortComparator(CommentSortOption.ASCENDING)
        SortOrder.SAME_AS_SHELF -> when (sortMode) {
            SortMode.SORT_BY_BOUGHT_DATE -> SeriesSortComparator(CommentSortOption.DESCENDING)
            else -> getComparator(sortMode)
        }
    }
}

private fun getComparator(sortMode: SortMode): Comparator<Book2> {
    return when (sortMode) {
        SortMode.SORT_BY_BOUGHT_DATE -> DateComparator()
        SortMode.SORT_BY_PUBLISHER -> PublisherComparator()
        SortMode.SORT_BY_TITLE -> NameComparator()
        SortMode.SORT_BY_AUTHOR -> AuthorComparator()
        SortMode.SORT_BY_RECENT_ACTIVITY -> ProgressComparator()
        SortMode.SORT_BY_CATEGORY -> CategoryComparator()
    }
}

private fun matchesSeries(
    book: Book2,
    series: BookCollection
): Boolean {
    return series.containsBook(book.bookId)
}

private fun matchesAnySeries(
    book: Book2,
    collections: List<BookCollection>
): Boolean {
    return collections.none { series -> series.containsBook(book.bookId) }
}

private fun matchesFilterType(
    book: Book2,
    filterMode: FilterMode,
    value: Any?
): Boolean {
    // Modes not named in this when match no book, so filtering by them empties the list.
    return when (filterMode) {
        // as? turns a non-String value into null before it is compared with categoryName.
        FilterMode.BY_CATEGORY -> value as? String == book.categoryName
        // Free and budget split the non-audio books on subsId: 0 is free, and any other value is
        // budget.
        FilterMode.FREE_BOOK -> book.subsId == 0 && !book.isAudio()
        FilterMode.BUDGET_BOOK -> book.subsId != 0 && !book.isAudio()
        FilterMode.AUDIO_BOOK -> book.isAudio()
        FilterMode.SAMPLE_BOOK -> book.isSample
        FilterMode.FULL_BOOK -> !book.isSample
        FilterMode.NEW_BOOK -> book.isNew
        FilterMode.FAVORITE -> ServiceLocator.myBookManager.isFavorite(book)
        FilterMode.NO_FAVORITE -> !ServiceLocator.myBookManager.isInFavorites(book)
        FilterMode.RESERVATION -> !book.borrowExpiredDate.isNullOrEmpty()
        else -> false
    }
}

/**
 * Case-insensitive substring match over title, publisher, author and category; a hit in any one of
 * them keeps the book.
 */
private fun matchesQuery(book: Book2, query: String): Boolean {
    val ignoreCase = true
    return book.bookName.contains(query, ignoreCase)
            || book.publisherName.contains(query, ignoreCase)
            || book.author.contains(query, ignoreCase)
            || book.categoryName.contains(query, ignoreCase)
}

private fun filterByQuery(
    books: List<Book2>,
    query: String
): List<Book2> {
    return books.filter { book -> matchesQuery(book, query) }
}

fun sortBooks(
    books: List<Book2>,
    sortMode: SortMode,
    collectionType: CollectionType?
): List<Book2> {
    // without a collection type, books are sorted by the sort mode alone
    return if (collectionType == null) {
        sortList(books, getComparator(sortMode))
    } else {
        // With no saved series sort, SAME_AS_SHELF applies, which follows the shelf's sort mode.
        val seriesSortMode = ServiceLocator.settingManager.getSeriesSort() ?: SortOrder.SAME_AS_SHELF

        val comparator = when (collectionType) {
            CollectionType.SERIES -> getSeriesSortComparator(seriesSortMode, sortMode)
            CollectionType.MAGAZINE -> getSeriesComparator(seriesSortMode, sortMode)
        }

        sortList(books, comparator)
    }
}
