/*
 * Maps a book's state to one ViewState3 through a fixed chain of checks. The shorter overload
 * passes its arguments by position into the longer one, with onAutoLoginFailed set to null. As a
 * result, only the longer one reads ownership and purchase status from ServiceLocator.
 */
package unnamed

/**
 * Centralized logic for defining the detail access state across components.
 */
class AccessStateResolver {

    /** The form the detail and end-of-book items call, by their names for the same arguments. */
    fun resolveAccessState(
        bookId: Int,
        buyingPrice: Double,
        buyAsBundle: Boolean,
        hasSubsPackage: Boolean? = null,
        packageBookIdList: List<Int>? = null
    ): ViewState3 = resolveAccessState(bookId, buyingPrice, buyAsBundle, hasSubsPackage, null, packageBookIdList)

    /**
     * Checks run in order and the first match wins; e.g. hasCache false, onAutoLoginFailed null,
     * hasError true and priceBaht 30.0 give Empty without consulting ownership.
     */
    fun resolveAccessState(
        bookId: Int,
        priceBaht: Double,
        hasCache: Boolean,
        hasError: Boolean? = null,
        onAutoLoginFailed: Boolean? = null,
        categoryId: List<Int>? = null
    ): ViewState3 {
        // When hasCache is true, only ownership and purchase decide, and the retry, error,
        // categoryId and price checks below are skipped.
        if (hasCache) {
            return when {
                ServiceLocator.getMyBookManager().isBookOwned(bookId) ->
                    ViewState3.Success
                ServiceLocator.getPurchaseManager().isPurchased(bookId) ->
                    ViewState3.Loading
                else ->
                    ViewState3.Idle
            }
        }

        if (onAutoLoginFailed == true) {
            return ViewState3.Retry
        }

        if (hasError == true) {
            return when {
                priceBaht > 0.0 -> ViewState3.Empty
                else -> ViewState3.Error
            }
        }

        // Every id must pass isAvailable; a null or empty list falls through, since all() on an
        // empty list would be true.
        if (categoryId != null && categoryId.isNotEmpty() && categoryId.all { ServiceLocator.getPrefs().isAvailable(it) }) {
            return ViewState3.Refreshing
        }

        if (ServiceLocator.getMyBookManager().isBookOwned(bookId)) {
            return ViewState3.Success
        }

        if (ServiceLocator.getPurchaseManager().isPurchased(bookId)) {
            return ViewState3.Loading
        }

        // The fallback mirrors the hasError branch: a positive price gives Empty, zero or negative
        // gives Error.
        if (priceBaht > 0.0) {
            return ViewState3.Empty
        }
        return ViewState3.Error
    }
}
