package unnamed

/**
 * The filter and sort a keyword search runs with: the advance search's current values.
 */
typealias SearchOption = AdvanceSearchViewModel

fun buildSearchFilter(searchOption: SearchOption, searchType: SearchType): SearchCondition =
    searchOption.getSearchFilterBusinessModel(searchType)

fun buildSortMode(searchOption: SearchOption): SearchSort = searchOption.getSearchSortBusinessModel()
