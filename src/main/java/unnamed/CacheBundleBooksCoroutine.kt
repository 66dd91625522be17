/*
 * Fetches one page of a cached bundle's books and reports the outcome through callback on the main
 * thread. The request result's onSuccess and onFail hooks each launch a GlobalScope coroutine on
 * Dispatchers.Main, so the callback can update the UI. The callback runs in that separate
 * coroutine, not inline in this function.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.bundle.BundleAPI
import com.belroto.meb.dataaccess.webservice.bundle.model.UserGetCacheBundleBooks2
import com.belroto.meb.dataaccess.webservice.model.BookMapper
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.store.model.cache.CacheOption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

suspend fun cacheBundleBooks(
    bundle_id: Int,
    object_key: String,
    cache_version: String,
    cache_bundle_id: String,
    sort_type: String,
    page: Int,
    first_book_id: Int,
    callback: (Result<UserGetCacheBundleBooks2.Fail, List<Book2>?>) -> Unit
) {
    // cache_version and cache_bundle_id are sent together as one CacheOption. first_book_id, page
    // and sort_type follow in an order that differs from this function's parameter list.
    BundleAPI.userGetCacheBundleBooks2(
        bundle_id,
        object_key,
        CacheOption(cache_version, cache_bundle_id),
        first_book_id,
        page,
        sort_type
    ).onSuccess { data ->
        GlobalScope.launch(Dispatchers.Main) {
            // A null book_list becomes the BooksEmpty failure, but an empty non-null list is still
            // a success with no books.
            callback(
                data.book_list?.map { BookMapper.mapToBook(it) }?.asSuccess()
                    ?: UserGetCacheBundleBooks2.Fail.BooksEmpty.asFailure()
            )
        }
    }.onFail { failure ->
        GlobalScope.launch(Dispatchers.Main) {
            callback(failure.asFailure())
        }
    }
}
