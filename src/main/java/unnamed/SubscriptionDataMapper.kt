/*
 * Converts subscription data into a business model for the given book and wraps it in a
 * ShowSubscriptionPackage. Its second argument is true only when the configured store code equals
 * "ONE".
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.store.model.SubscriptionData
import com.belroto.meb.dataaccess.webservice.store.model.toBusinessModel

/**
 * Maps SubscriptionData to ShowSubscriptionPackage and invokes callback.
 */
class SubscriptionDataMapper(
    private val callback: (ShowSubscriptionPackage) -> Unit,
    private val book: Book2
) : (SubscriptionData) -> Unit {

    override fun invoke(data: SubscriptionData) {
        callback.invoke(ShowSubscriptionPackage(data.toBusinessModel(book), AppConfig.storeCode == "ONE"))
    }
}
