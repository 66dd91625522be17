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

        // The names StoreAPI.getBookDetail gives the same cases (BookDetailFailure).
        @JvmField val InvalidInput: ErrorInfo = InputInvalid
        @JvmField val QueryNotFound: ErrorInfo = NotFound
        @JvmField val BookNotEnabledOrDeleted: ErrorInfo = NotEnabled
        @JvmField val PromoUsed: ErrorInfo = PromoCodeUsed
        /** A failure the server gave neither a message nor a description for. */
        @JvmField val Extend: ErrorInfo = ServerError

        /** Any other failure: the server's description is shown (its message code when there is none). */
        @JvmStatic
        fun Common(message: String?, description: String?): ErrorInfo = Message(description ?: message ?: "")
    }
}

/** StoreAPI.getBookDetail's name for the detail failures. */
typealias BookDetailFailure = ErrorInfo
