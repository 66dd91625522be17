/*
 * Holds search paging counters and a filter; totalPage starts at 1, and resultPerPage must be
 * supplied.
 */
package unnamed

import com.belroto.meb.search.categorygroups.AdvanceSearchCategoryGroupsInitialData

data class StoreSearchTagPagination(
    var currentItem: Int = 0, var totalItem: Int = 0, var currentPage: Int = 0,
    var totalPage: Int = 1, val resultPerPage: Int, var filter : AdvanceSearchCategoryGroupsInitialData)
