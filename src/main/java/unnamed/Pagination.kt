/*
 * Mutable paging state for a comment list: item and page counts, a page number starting at 1, an
 * optional load-more key, and an error status that defaults to NORMAL. equals and hashCode use all
 * six fields. Every field is a var, so mutating an instance changes its hash. It should not be
 * changed while it is stored as a key in a hash-based set or map.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.review.response.UserGetUserCommentLoadMoreKeyData

class Pagination(
    var totalItems: Int = 0,
    var currentItems: Int = 0,
    var currentPage: Int = 1,
    var totalPages: Int = 0,
    var loadMoreKey: UserGetUserCommentLoadMoreKeyData?=null,
    var error: CommentErrorType = CommentErrorType.NORMAL
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Pagination) return false

        if (totalItems != other.totalItems) return false
        if (currentItems != other.currentItems) return false
        if (currentPage != other.currentPage) return false
        if (totalPages != other.totalPages) return false
        if (loadMoreKey != other.loadMoreKey) return false
        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields with multiplier 31, where a null loadMoreKey adds 0. With all defaults
        // the value is 961 before the final error term is added.
        var result = totalItems
        result = 31 * result + currentItems
        result = 31 * result + currentPage
        result = 31 * result + totalPages
        result = 31 * result + (loadMoreKey?.hashCode() ?: 0)
        result = 31 * result + error.hashCode()
        return result
    }

    override fun toString(): String {
        // Snake_case labels are used here, which differ from the property names.
        return "Pagination(total_items=$totalItems, " +
                "current_items=$currentItems, " +
                "current_page=$currentPage, " +
                "total_pages=$totalPages, " +
                "loadMoreKey=$loadMoreKey, " +
                "error=$error" +
                ")"
    }
}
