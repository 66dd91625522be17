package unnamed

/**
 * How a book's detail page was opened: plainly, with a promo code to buy the book with, or with a
 * promoted subscription package. The loaded detail is marked with it (StoreManager.applyStatusUpdate).
 */
sealed class BookAccess {
    object Plain : BookAccess()

    /** detail is the promo code. */
    class Purchase(val detail: String) : BookAccess() {
        val status: Int get() = STATUS_PROMO_CODE
    }

    /** detail is the promoted subscription package's id. */
    class Subscription(val detail: Int) : BookAccess() {
        val status: Int get() = STATUS_PROMO_SUBSCRIPTION
    }

    companion object {
        const val STATUS_PROMO_CODE = 1
        const val STATUS_PROMO_SUBSCRIPTION = 2

        /** The screenshot permission code of a book, as Book2 makes it. */
        @JvmStatic
        fun createAllowCaptureCode(saltKey: String?, bookId: String, allowCapture: Boolean): String =
            Book2.createAllowCaptureCode(saltKey, bookId, allowCapture)
    }
}
