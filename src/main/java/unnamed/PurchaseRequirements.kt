package unnamed

import com.belroto.meb.dataaccess.webservice.mybook.model.GetMySubscriptionIssueLeftData
import com.belroto.meb.dataaccess.webservice.store.model.SubscriptionData

// What the user must decide before the store goes on with a purchase.

/**
 * The subscription still has remainingIssue issues left; onConfirm goes on with the purchase of
 * the selected package.
 */
class SubscriptionIssueLeft(
    val remainingIssue: GetMySubscriptionIssueLeftData,
    val selectedPackage: BookSubscriptionPackageSelection,
    val onConfirm: () -> Unit,
) : AbstractBase5()

/** The book is sold in subscription packages: the user picks one of the subscription's packages. */
class SubscriptionPackageRequired(val book: Book2, val subscription: SubscriptionData) : AbstractBase5()

/** Redeeming points must be confirmed before anything is charged. */
object RedeemConfirmRequired : AbstractBase5()

/** The book has flexible pricing: the user chooses a coupon first. */
object FlexiblePriceRequired : AbstractBase5()
