/*
 * Holds either a book detail or an error; each factory sets exactly one field and leaves the other
 * null.
 */
package unnamed

open class ErrorOrBookDetail(val bookDetail: BookDetail? = null, val error: ErrorInfo? = null) {
    companion object {
        fun fromError(error: ErrorInfo): ErrorOrBookDetail {
            return ErrorOrBookDetail(error = error)
        }

        fun fromBookDetail(bookDetail: BookDetail): ErrorOrBookDetail {
            return ErrorOrBookDetail(bookDetail = bookDetail)
        }
    }
}
