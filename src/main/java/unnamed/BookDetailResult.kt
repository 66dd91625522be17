package unnamed

/** A book detail page load: the detail, or why it failed. */
sealed class BookDetailResult(val bookDetail: BookDetail?, val error: ErrorInfo?) {
    class Success(bookDetail: BookDetail) : BookDetailResult(bookDetail, null)
    class Fail(error: ErrorInfo) : BookDetailResult(null, error)
}
