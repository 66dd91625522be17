/*
 * Requests a bundle's books, passing the store manager's cache version as the display count, and
 * wires success and failure to wrappers that both report through one handler.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.bundle.BundleAPI
import com.belroto.meb.dataaccess.webservice.model.Result

suspend fun requestBundleBook(
    storeManager: StoreManager,
    bundleCode: String,
    bundleType: Int,
    handler: Function1<Any?, kotlin.Unit>
) {
    val displayCount = storeManager.getCacheVersion()
    val userRequestGetBundleBookResult = BundleAPI.userRequestGetBundleBook(
        bundleCode,
        bundleType,
        displayCount
    )
    userRequestGetBundleBookResult.onSuccess(RequestBundleBookSuccessHandler(storeManager, handler))
        .onFail(BundleFailHandler(handler))
}
