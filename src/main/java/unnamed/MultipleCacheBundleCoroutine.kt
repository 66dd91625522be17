/*
 * Fetches several cached bundle pages in one request and reports the result through callback. Both
 * the success and the failure branch switch to Dispatchers.Main with GlobalScope.launch before
 * calling callback. The success data and the failure value are passed on without any mapping.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.bundle.BundleAPI
import com.belroto.meb.dataaccess.webservice.bundle.model.UserGetMultipleCacheBundle
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

suspend fun multipleCacheBundle(
    bundleId: Int,
    bundleType: List<UserGetMultipleCacheBundle.PageCacheList>,
    cacheBundleId: String,
    callback: (Result<UserGetMultipleCacheBundle.Fail, UserGetMultipleCacheBundle.Data>) -> Unit
) {
    BundleAPI.userGetMultipleCacheBundle(
        bundleId,
        bundleType,
        cacheBundleId
    ).onSuccess { data ->
        GlobalScope.launch(Dispatchers.Main) {
            callback(data.asSuccess())
        }
    }.onFail { failure ->
        GlobalScope.launch(Dispatchers.Main) {
            callback(failure.asFailure())
        }
    }
}
