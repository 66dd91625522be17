/*
 * Callbacks for a cache load: started, loaded with its url, offline flag and error code,
 * dismissed, retried or failed.
 */
package unnamed

import com.belroto.meb.business.store.model.cache.CacheValue

interface CacheCallback {
    fun onLoadStarted()
    fun onCacheLoaded(cacheId:CacheValue,url:String,isOfflineFile:Boolean,loadImageError:Int)
    fun onDismiss()
    fun onRetry()
    fun onError()
}
