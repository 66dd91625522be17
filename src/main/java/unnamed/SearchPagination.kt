package unnamed

import com.belroto.meb.search.categorygroups.AdvanceSearchCategoryGroupsInitialData

/**
 * Paging of a tag search: pages of pageSize books, up to lastPageIndex, over filterData.
 */
class SearchPagination(
    val pageSize: Int,
    var filterData: AdvanceSearchCategoryGroupsInitialData,
    var currentPageIndex: Int = 0,
    var lastPageIndex: Int = 1,
    var loadedCount: Int = 0,
    var totalResults: Int = 0
)
