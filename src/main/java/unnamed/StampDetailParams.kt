package unnamed

import com.belroto.meb.store.bookdetail.BookDetailFragmentData

/**
 * How the page was opened, for the detail request: with a promo code, with a promoted
 * subscription package, or plainly.
 */
fun toStampDetailParams(data: BookDetailFragmentData): BookAccess {
    val promoCode = data.arguments.promoCode
    val packageId = data.arguments.promoSubscriptionPackageId
    return when {
        promoCode != null -> BookAccess.Purchase(promoCode)
        packageId != null -> BookAccess.Subscription(packageId)
        else -> BookAccess.Plain
    }
}
