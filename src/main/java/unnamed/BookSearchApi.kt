/*
 * Searches the store catalogue through StoreAPI.userSearchItem. It converts the typed filter, sort
 * and option enums into the strings the service expects, makes one suspending call, and returns
 * the raw data as a success or a SearchError as a failure. Failures reported by the store layer
 * are sorted into a few SearchError cases, and any unmatched case falls back to a generic error.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.store.StoreAPI
import com.belroto.meb.dataaccess.webservice.store.model.UserSearchItemAPIData

class BookSearchApi  {
    data class Filter(
        val type: FilterType,
        val value: String
    )

    data class Sort(
        val by: SortBy,
        val type: SortOrder
    )

    /**
     * The data string of each constant in these enums is the value sent to the service, not the
     * constant's name.
     */
    enum class FilterType(val data: String) {
        ALL("all"),
        TITLE("title"),
        AUTHOR("author"),
        TAG("tag"),
        ID("id"),
        ISBN("isbn"),
        PUBLISHER("publisher"),
        AUTHOR_CODE("author_code")
    }

    enum class SortBy(val data: String) {
        DATE("date"),
        SALE_COUNT("sale_count"),
        BOOK_BAHT_PRICE("book_baht_price"),
        BOOK_DOLLAR_PRICE("book_dollar_price"),
        RATING("rating"),
        BOOK_NAME("book_name")
    }

    enum class SortOrder(val data: String) {
        ASC("asc"),
        DESC("desc")
    }

    enum class YesNoAll(val data: String) {
        YES("yes"),
        NO("no"),
        ALL("all")
    }

    enum class PriceType(val data: String) {
        ALL("all"),
        FREE("free"),
        PAID("paid")
    }

    sealed class SearchError(val message: String) {
        object ConnectionTimeout : SearchError("Connection timeout")
        class GenericError(description: String) : SearchError(description)
        class NetworkError(description: String) : SearchError(description)
        class ParseError(description: String) : SearchError(description)
        class AuthError(description: String) : SearchError(description)
        class BadRequest(description: String) : SearchError(description)
        class UnknownError(description: String) : SearchError(description)
        class CodedError(code: Int, description: String) : SearchError(description)
        /**
         * Being an object, its message is read from StringResources the first time BookNotFound is
         * accessed and then kept.
         */
        object BookNotFound : SearchError(StringResources.getString(R.string.not_found_book))
        class InvalidResponse(api: String, method: String) :
            SearchError("Service temporary unavailable (invalid response format)")
    }

    suspend fun search(
        filter: Filter,
        page: Int?,
        priceType: PriceType,
        sort: Sort,
        keyword: String?,
        offset: Int,
        limit: Int,
        only_in_store: Boolean?,
        running_text: YesNoAll?,
        pinned_category: Int?,
        pinned_tag: List<String>?
    ): Result<SearchError, UserSearchItemAPIData.Data> {
        // A null running_text is passed on as null, but a null pinned_tag becomes an empty list,
        // so the service never gets a null tag list.
        val result = StoreAPI.userSearchItem(
            UserSearchItemAPIData.Filter(filter.type.data, filter.value),
            page,
            priceType.data,
            UserSearchItemAPIData.Sort(sort.by.data, sort.type.data),
            keyword,
            offset,
            limit,
            only_in_store,
            running_text?.data,
            pinned_category,
            pinned_tag.orEmpty(),
        )
        // Empty becomes BookNotFound, ServerError becomes CodedError with its code and reason, and
        // ApiFailure becomes InvalidResponse. Any other failure becomes GenericError, whose
        // message is only the failure class's simple name.
        return result.fold({ failure ->
            when (failure) {
                UserSearchItemUseCase.Failure.Empty -> SearchError.BookNotFound
                is UserSearchItemUseCase.Failure.ServerError -> SearchError.CodedError(failure.code, failure.reason)
                is UserSearchItemUseCase.Failure.ApiFailure -> SearchError.InvalidResponse(failure.apiName, failure.method)
                else -> SearchError.GenericError(failure.javaClass.simpleName)
            }.asFailure()
        }, { it.asSuccess() })
    }

}
