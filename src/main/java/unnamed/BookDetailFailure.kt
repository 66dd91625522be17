package unnamed

/**
 * Why StoreAPI.getBookDetail failed: one case per server status it knows, Common with the
 * server's message and description for any other, Extend when the server gave neither.
 */
sealed class BookDetailFailure {
    object InvalidInput : BookDetailFailure()
    object QueryNotFound : BookDetailFailure()
    object BookNotEnabledOrDeleted : BookDetailFailure()
    object PromoUsed : BookDetailFailure()
    object Extend : BookDetailFailure()
    data class Common(val message: String?, val description: String?) : BookDetailFailure()
}
