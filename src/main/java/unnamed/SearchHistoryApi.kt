package unnamed

interface SearchHistoryApi {
    /**
     * Results arrive through callbacks rather than return values; onFail receives no detail.
     */
    fun getSearchAutoComplete(
        query: String,
        terms: MutableList<String>,
        taxonomy: String,
        limit: Int,
        onFail: () -> Unit,
        onComplete: (MutableList<String>) -> Unit,
    )

    fun addSearchHistory(
        query: String,
        taxonomy: String,
        onSuccess: () -> Unit,
        onFail: () -> Unit,
    )

    /**
     * Success here reports the number of rows deleted, unlike the other calls.
     */
    fun clearSearchHistory(
        key: String,
        onFail: () -> Unit,
        onSuccess: (Int) -> Unit,
    )
}
