package unnamed

import android.content.Context

/**
 * In-app purchase of a book or subscription through the app store's billing. Billing is not part
 * of this build (a plain stand-in): every purchase answers not completed, that is unpaid.
 */
class PurchaseManager {

    interface Listener {
        fun onComplete(success: Boolean)
        fun onCancel()
    }

    fun purchase(context: Context, book: Book2, listener: Listener) {
        listener.onComplete(false)
    }

    /** The flexible-price purchase, after the coupon choice. */
    fun purchaseFlexible(book: Book2, listener: Listener) {
        listener.onComplete(false)
    }
}
