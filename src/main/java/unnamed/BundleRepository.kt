package unnamed

import com.belroto.meb.dataaccess.webservice.bundle.model.UserGetCacheBundleBooks2
import com.belroto.meb.dataaccess.webservice.bundle.model.UserGetMultipleCacheBundle
import com.belroto.meb.dataaccess.webservice.model.Result

/**
 * The reader's buffet bundles as the buffet tab uses them: the list the store last sent, the
 * bundle the tab shows (chosen by the reader or the tab), and its cache pages fetched from the
 * store for that bundle.
 */
class BundleRepository(private val store: StoreDataSource) {

    private var bundles: List<StoreBundle> = emptyList()
    private var selectedId: Int? = null

    fun bundleList(): List<StoreBundle> = bundles

    fun selectedBundle(): StoreBundle? = bundles.firstOrNull { it.id == selectedId }

    fun selectBundle(id: Int) {
        selectedId = id
    }

    /** The id the bundle requests go out with: the shown bundle's, or -1 before one is chosen. */
    fun userId(): Int = selectedBundle()?.id ?: selectedId ?: -1

    /** Loads the reader's bundles; the list is kept for selection once it arrives. */
    fun fetchUserBundles(
        onFail: (Int?, String?) -> Unit,
        onSuccess: (List<StoreBundle>, Int) -> Unit
    ) {
        store.getCacheStatus(onFail) { list, total ->
            bundles = list.orEmpty()
            onSuccess(bundles, total)
        }
    }

    fun fetchCacheBooks(
        bundleId: Int,
        pageCache: String,
        page: Int,
        pageSize: Int,
        cacheValue: String,
        condition: String,
        contentType: String,
        onResult: (Result<UserGetCacheBundleBooks2.Fail, List<Book2>>) -> Unit
    ) = store.getCacheBundleBooks(bundleId, pageCache, page, pageSize, cacheValue, condition, contentType, onResult)

    fun fetchMultipleCacheBundle(
        bundleId: Int,
        pageCaches: List<UserGetMultipleCacheBundle.PageCacheList>,
        contentType: String,
        onResult: (Result<UserGetMultipleCacheBundle.Fail, UserGetMultipleCacheBundle.Data>) -> Unit
    ) = store.getMultipleCacheBundle(bundleId, pageCaches, contentType, onResult)
}
