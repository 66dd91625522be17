package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.store.StoreAPI
import com.belroto.meb.dataaccess.webservice.store.model.UserSearchItemAPIData

/**
 * One page of the store's item search (Store.userSearchItems) matching [select], e.g. the ISBN
 * the scanner read. [bannerId] is the store cache version the caller holds; the search request has
 * no field for it.
 */
suspend fun StoreDataSource.searchBooks(
    select: SearchSpec.Condition,
    filter: SearchSpec.Filter,
    orderBy: SearchSpec.Sort,
    itemPerPage: Int,
    page: Int,
    bannerId: Int?
): Result<BookSearchApi.SearchError, UserSearchItemAPIData.Data> =
    StoreAPI.userSearchItem(
        UserSearchItemAPIData.Filter(select.field.value, select.value),
        null,
        filter.value,
        UserSearchItemAPIData.Sort(orderBy.field.value, orderBy.order.value),
        null,
        itemPerPage,
        page,
        basedCateIds = emptyList()
    ).fold(
        { failure -> BookSearchApi.SearchError.GenericError(failure.javaClass.simpleName).asFailure() },
        { data -> data.asSuccess() }
    )

/** The store's banner list and cache version under the names the scanner reads them by. */
val StoreDataSource.bannerList: List<StoreBundle> get() = getBannerList()
val StoreDataSource.cacheVersion: Int get() = getCacheVersion()
