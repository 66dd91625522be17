package unnamed

import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.dataaccess.webservice.bundle.BundleAPI
import com.belroto.meb.dataaccess.webservice.bundle.model.UserGetCacheBundleBooks2
import com.belroto.meb.dataaccess.webservice.bundle.model.UserGetMultipleCacheBundle
import com.belroto.meb.dataaccess.webservice.bundle.model.UserRequestGetBundleBook
import com.belroto.meb.dataaccess.webservice.model.BookMapper
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.store.StoreAPI
import com.belroto.meb.dataaccess.webservice.store.model.UserGetGroupedBooks
import com.belroto.meb.dataaccess.webservice.store.model.cache.CacheOption
import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetSeriesPage2

/*
 * The store's one-call requests as StoreManager runs them (`Request().execute(...)`): each sends
 * its API call and hands back the API's result, mapped where the store keeps other types.
 */

/** One page of a book group (a series) of a cached list, as the group page shows it. */
suspend fun UserGetGroupedBooks.execute(
    pageCache: String,
    value: String,
    pageNo: Int,
    contentType: String,
    resultPerPage: Int
): Result<UserGetGroupedBooks.Fail, GroupBookModel> =
    StoreAPI.userGetGroupedBooks(pageCache, value, limit = pageNo, groupId = contentType, page = resultPerPage)
        .fold<Result<UserGetGroupedBooks.Fail, GroupBookModel>>({ it.asFailure() }, { it.mapToGroupBookModel().asSuccess() })

/** One page of a series list; a page move carries its direction and the sort keys of the page shown. */
suspend fun UserGetSeriesPage2.execute(
    pageCache: String,
    cacheValue: CacheValue,
    condition: ListCategory,
    pageNo: Int,
    resultPerPage: Int,
    move: MoveCachePageWithKeyModel?,
    showCategoryIds: List<String>?
): Result<UserGetSeriesPage2.Fail, UserGetSeriesPage2.Data> =
    StoreAPI.userGetSeriesPage2(
        pageCache, cacheValue.value, condition.data, pageNo, resultPerPage,
        move?.changeToStatus?.data.orEmpty(), move?.firstSortKey.orEmpty(), move?.lastSortKey.orEmpty(),
        showCategoryIds ?: emptyList()
    )

/** Asks for a book of a bundle (buffet) the user has. */
suspend fun UserRequestGetBundleBook.execute(token: String, bookId: Int): Result<UserRequestGetBundleBook.Fail, String> =
    BundleAPI.userRequestGetBundleBook(token, bookId, null)

/** One page of a bundle's cached book list, as store books. */
suspend fun UserGetCacheBundleBooks2.execute(
    bundleType: Int,
    pageCache: String,
    value: String,
    condition: String,
    contentType: String,
    pageNo: Int,
    resultPerPage: Int
): Result<UserGetCacheBundleBooks2.Fail, List<Book2>> =
    BundleAPI.userGetCacheBundleBooks2(bundleType, pageCache, CacheOption(value, condition), pageNo, resultPerPage, contentType)
        .fold<Result<UserGetCacheBundleBooks2.Fail, List<Book2>>>(
            { it.asFailure() },
            { data -> data.book_list.orEmpty().map { BookMapper.mapToBook(it) }.asSuccess() }
        )

/** Several cached lists of a bundle in one call. */
suspend fun UserGetMultipleCacheBundle.execute(
    bundleType: Int,
    pageCacheList: List<UserGetMultipleCacheBundle.PageCacheList>,
    contentType: String
): Result<UserGetMultipleCacheBundle.Fail, UserGetMultipleCacheBundle.Data> =
    BundleAPI.userGetMultipleCacheBundle(bundleType, pageCacheList, contentType)
