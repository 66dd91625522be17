package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Defers reporting a successful request until the book manager for this store manager has finished
 * syncing.
 */
class RequestBundleBookSuccessHandler(
    private val storeManager: StoreManager,
    private val callback: (Result<String, *>) -> Unit
) : (String) -> Unit {
    override fun invoke(success: String) {
        // The sync result itself is ignored; the requested value is reported once the sync is done
        ServiceLocator.myBookManager.sync(callback = {
            GlobalScope.launch(Dispatchers.Main) {
                // The value reported is the one passed to invoke, not anything produced by the
                // sync.
                callback(success.asSuccess())
            }
        })
    }
}
