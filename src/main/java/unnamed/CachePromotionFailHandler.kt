/*
 * Reports any error it receives as UserGetCachePromotionFail.InternetFail and ignores the code,
 * message and throwable.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetCachePromotionFail

class CachePromotionFailHandler(private val callback: (UserGetCachePromotionFail) -> Unit) :
    (Int, String, Throwable?) -> Unit {
    override fun invoke(p1: Int, s: String, p3: Throwable?) {
        callback(UserGetCachePromotionFail.InternetFail)
    }
}
