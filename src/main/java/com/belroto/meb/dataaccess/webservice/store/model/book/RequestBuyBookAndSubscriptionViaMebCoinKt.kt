package com.belroto.meb.dataaccess.webservice.store.model.book

import unnamed.Book2
import unnamed.PromotionBook
import unnamed.toFlag

/**
 * The stamp and ignore flags are sent as 1 or 0 per order, and subsPackageId is null unless
 * positive.
 */
fun List<Book2>.mapToBuyOrders(promoCode: String, isUseStamp: Boolean, ignoredPromotionQuotaBookIdList: List<Int>): List<BuyOrder> =
        map {
            // A PromotionBook is ordered by its quotaId with no bookId; any other book is ordered
            // by bookId with no quotaId.
            BuyOrder(if (it !is PromotionBook) it.bookId else null,
                    it.subsPackageId.takeIf { it > 0 },
                    (it as? PromotionBook)?.quotaId,
                    null,
                    promoCode,
                    if (isUseStamp) 1 else 0,
                    it.buyingPrice.toFloat(),
                    ignoredPromotionQuotaBookIdList.contains(it.bookId).toFlag())
        }
