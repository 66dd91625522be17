/*
 * Builds search suggestions for a keyword by merging the user's local search history with network
 * suggestions, and saves or clears that local history. fetchResource turns the search state into a
 * list of fields and asks the local source first. It calls the network source only for the slots
 * that local history left unfilled. Results reach the caller through onSuccess, with each item
 * marked as local or network by createItems.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.search.request.UserSearchAutoCompleteBookBySearchServiceRequest

class BookSearchRepository(private val localDataSource: SearchHistoryApi, private val networkDataSource: SearchHistoryApi) : ResourceRepository {

    override fun fetchResource(keyword: String?,
                               searchType: AbstractRequest,
                               username: String, maxCount: Int,
                               onFail: () -> Unit,
                               onSuccess: (List<SearchSuggestion>) -> Unit) {
        // The default search state searches every field, as Idle does.
        val type = when (searchType) {
            Idle -> UserSearchAutoCompleteBookBySearchServiceRequest.searchAll
            EmptyCategory -> UserSearchAutoCompleteBookBySearchServiceRequest.searchBookName
            PublisherSearch -> UserSearchAutoCompleteBookBySearchServiceRequest.searchPublisher
            BookAuthorSearch -> UserSearchAutoCompleteBookBySearchServiceRequest.searchBookAuthor
            DefaultSearch -> UserSearchAutoCompleteBookBySearchServiceRequest.searchAll
        }.toMutableList()
        // Keywords that are null, empty or shorter than three characters never reach the network.
        // Only local history is queried, with the keyword trimmed, or an empty one when it is
        // null. The length test runs on the untrimmed keyword.
        if (keyword.isNullOrEmpty() || keyword.length < 3) {
            localDataSource.getSearchAutoComplete(keyword?.trim() ?: "", type, username, maxCount, onFail) {
                onSuccess(it.createItems(onlocal = true, keyword = keyword ?: ""))
            }
            return
        }

        // The same onFail is handed to both lookups.
        localDataSource.getSearchAutoComplete(keyword, type,
                username, maxCount, onFail) { localHistory ->
            if (localHistory.size >= maxCount) {
                onSuccess(
                        localHistory.createItems(onlocal = true,
                                keyword = keyword))
                return@getSearchAutoComplete
            }
            // The network lookup asks only for the remaining slots. For example, with maxCount 10
            // and 4 local hits, it requests 6, and the local items come before the network ones.
            networkDataSource.getSearchAutoComplete(keyword,
                    type, username, maxCount - localHistory.size, onFail) { network ->
                onSuccess(
                        localHistory.createItems(onlocal = true,
                                keyword = keyword) + network.createItems(onlocal = false,
                                keyword = keyword))
            }
        }

    }

    /**
     * History is written only to the local source, and the no-op callbacks drop the outcome.
     */
    override fun saveResource(keyword: String, username: String) {
        localDataSource.addSearchHistory(keyword,
                username,
                {},
                {})
    }

    /**
     * Clears only local history for this user; the network source is untouched.
     */
    override fun deleteResource(username: String) {
        localDataSource.clearSearchHistory(username, {}, {})
    }
}
