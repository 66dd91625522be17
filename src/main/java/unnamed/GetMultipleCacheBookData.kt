/*
 * Groups a page cache, content type and condition list. resetCacheVersions resets the cache
 * version of each condition, while the three lifecycle callbacks do nothing.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.store.model.cache.ConditionCacheWithVersionModel

data class GetMultipleCacheBookData(
    val pageCache: PageCache,
    var conditionList: List<ConditionCacheWithVersionModel>,
    val contentType: TypeFilter
) {

    fun resetCacheVersions() {
        conditionList.forEach {
            it.resetCacheVersion()
        }
    }

    fun onPause() {}

    fun onVisibilityChanged(visible: Boolean) {}

    fun onRefresh(withoutRefreshAnimation: Boolean) {}

}
