package com.belroto.meb.dataaccess.webservice.store.model.book

import unnamed.Book2
import unnamed.BundleItem
import unnamed.PromotionBook
import unnamed.toFlag

/**
 * The stamp and ignore flags are sent as 1 or 0 per order, and subsPackageId is null unless
 * positive.
 */
fun List<Book2>.mapToBuyOrders(promoCode: String, isUseStamp: Boolean, ignoredPromotionQuotaBookIdList: List<Int>): List<BuyOrder> =
        map {
            // A PromotionBook goes without a bookId; a bundle item is ordered by its bundle type
            // item id (as the T1C orders are), any other book with none.
            BuyOrder(if (it !is PromotionBook) it.bookId else null,
                    it.subsPackageId.takeIf { it > 0 },
                    (it as? BundleItem)?.bundleTypeItemId,
                    null,
                    promoCode,
                    if (isUseStamp) 1 else 0,
                    it.buyingPrice.toFloat(),
                    ignoredPromotionQuotaBookIdList.contains(it.bookId).toFlag())
        }
