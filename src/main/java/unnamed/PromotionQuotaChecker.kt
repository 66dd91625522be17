/*
 * Walks each promotion entry of a promotion check response. For a book whose promotion quota is
 * used up, it updates the cart entry with the book's original price.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.store.model.UserCheckPromotionAPIData

/**
 * Checks promotion quotas and updates cart items when quota is exceeded.
 */
object PromotionQuotaChecker : (UserCheckPromotionAPIData.Data) -> Unit {

    override fun invoke(data: UserCheckPromotionAPIData.Data) {
        data.promotion_list_by_book_id?.forEach { item ->
            val id = item.bookId?.toInt() ?: return@forEach
            val usedQuota = StringResources.orDefault(item.quotaUsedOrderSuccess)
            val maxQuota = StringResources.orDefault(item.quotaMaxOrderSuccess)
            // A max of zero or less never triggers, so used 3 against max 3 updates the cart but
            // used 0 against max 0 does not. Entries lacking a book id or a price are skipped.
            if (usedQuota >= maxQuota && maxQuota > 0) {
                val price = item.originalPriceBaht?.toDouble()
                if (price != null) {
                    ServiceLocator.cartService.updateBookInCart(id, price)
                }
            }
        }
    }
}
