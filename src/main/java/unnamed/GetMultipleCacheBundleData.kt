package unnamed

import com.belroto.meb.dataaccess.webservice.bundle.model.UserGetMultipleCacheBundle

/**
 * Parameters of a multiple cache bundle request.
 */
data class GetMultipleCacheBundleData(
    val contentType: TypeFilter = TypeFilter.BOOK,
    val pageCacheList: List<UserGetMultipleCacheBundle.PageCacheList> = emptyList()
)
