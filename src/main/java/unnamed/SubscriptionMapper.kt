/*
 * Converts subscription data into a business model for the stored book and passes it on in a
 * ShowSubscriptionPackage.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.store.model.SubscriptionData
import com.belroto.meb.dataaccess.webservice.store.model.toBusinessModel

class SubscriptionMapper(
    private val handler: Function1<ShowSubscriptionPackage, kotlin.Unit>,
    private val book: Book2
) : Function1<SubscriptionData, kotlin.Unit> {

    fun handleSubscription(it: SubscriptionData) {
        val businessModel = it.toBusinessModel(book)
        // showTheOnePoint is true only when AppConfig.storeCode equals exactly ONE, and it is read
        // on every invocation.
        handler.invoke(
            ShowSubscriptionPackage(
                subscription = businessModel,
                showTheOnePoint = AppConfig.storeCode == "ONE"
            )
        )
    }

    override operator fun invoke(p1: SubscriptionData): Unit = handleSubscription(p1)
}
