package unnamed

/**
 * Why a book's detail page could not be loaded; the detail screen shows each as its own message.
 * The companion holds the names the detail request gives the same cases.
 */
sealed class ErrorInfo {
    object InputInvalid : ErrorInfo()
    object NotEnabled : ErrorInfo()
    object NotFound : ErrorInfo()
    object ServerError : ErrorInfo()
    object NetworkError : ErrorInfo()
    object PromoCodeUsed : ErrorInfo()
    class Message(val message: String) : ErrorInfo()

    companion object {
        @JvmField val PromoCodeWasUsed: ErrorInfo = PromoCodeUsed
        @JvmField val ErrorQueryDetail: ErrorInfo = InputInvalid
        @JvmField val DataError: ErrorInfo = ServerError
        @JvmField val ConnectionError: ErrorInfo = NetworkError
        @JvmField val Offline: ErrorInfo = NetworkError

        @JvmStatic
        fun Other(description: String): ErrorInfo = Message(description)
    }
}

/** The detail request's failure (StoreAPI.getBookDetail) as the detail screen shows it. */
fun BookDetailFailure.toErrorInfo(): ErrorInfo = when (this) {
    BookDetailFailure.InvalidInput -> ErrorInfo.InputInvalid
    BookDetailFailure.QueryNotFound -> ErrorInfo.NotFound
    BookDetailFailure.BookNotEnabledOrDeleted -> ErrorInfo.NotEnabled
    BookDetailFailure.PromoUsed -> ErrorInfo.PromoCodeUsed
    BookDetailFailure.Extend -> ErrorInfo.ServerError
    is BookDetailFailure.Common -> ErrorInfo.Message(description ?: message ?: "")
}
