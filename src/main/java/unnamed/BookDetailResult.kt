package unnamed

/** A book detail page load: the detail, or why it failed (an ErrorOrBookDetail, as the page shows it). */
sealed class BookDetailResult(bookDetail: BookDetail?, error: ErrorInfo?) : ErrorOrBookDetail(bookDetail, error) {
    class Success(bookDetail: BookDetail) : BookDetailResult(bookDetail, null)
    class Fail(error: ErrorInfo) : BookDetailResult(null, error)
}
