/*
 * Mutable counters for the current and total items and pages, each defaulting to zero.
 */
package unnamed

data class TagPagination(
        var currentItem: Int = 0,
        var totalItem: Int = 0,
        var currentPage: Int = 0,
        var totalPage: Int = 0)
