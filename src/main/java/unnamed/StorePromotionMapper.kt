/*
 * Converts promotion books into PromotionBookCellItem rows for a store promotion list. The mapper
 * over a Book2 list keeps only PromotionBook elements and passes the shared countdown, flags and
 * type to each one. The single-book mapper takes the first type-one benefit as the store price and
 * builds quota observables for each item. The PromotionBook list mapper applies that same
 * single-book mapping to every element.
 */
package unnamed

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

fun List<Book2>.mapBookToStorePromotionBookCellAdapterItem(
    countdownTime: ObservableField<Long>? = null,
    hasPromotionBenefit: Boolean = false,
    hasQuota: Boolean,
    shopCampaignVisible: Boolean = false, type: BookType = BookType.Default
): List<PromotionBookCellItem> {
    val result = mutableListOf<PromotionBookCellItem>()
    for (book in this) {
        val item = when (book) {
            is PromotionBook -> book.mapToStorePromotionBookCellAdapterItem(
                    countdownTime,
                    hasPromotionBenefit, hasQuota, shopCampaignVisible, type
            )
            else -> null
        }
        // Non-promotion books map to null and are skipped, so the result keeps input order but can
        // be shorter than the input.
        if (item != null) result += item
    }
    return result
}

fun PromotionBook.mapToStorePromotionBookCellAdapterItem(
    countdownTime: ObservableField<Long>?,
    hasPromotionBenefit: Boolean,
    hasQuota: Boolean, shopCampaignVisible: Boolean, type: BookType
): PromotionBookCellItem {

    // First benefit passing isTypeOne; when there is none, or books is null, priceOnMebStore stays
    // 0.0.
    val promotionBookBenefit = this.books?.find(PromotionBookBenefit::isTypeOne)
    val priceOnMebStore = promotionBookBenefit?.originalPriceBaht ?: 0.0


    val promotionImageUrl = this.getFullThumbnailPathBaseOnScreenResolution(GlobalState.getAppContext())
    // Uses the first tag's title. A null tag list or a null title gives an empty string, while an
    // empty non-null list makes get(0) throw.
    val tag = this.tags?.get(0)?.title ?: ""
    val author = this.author
    // Takes the higher of the store price and the cover price: for example, 120.0 and 99.0 give
    // 120.0. With no benefit, this is the cover price unless the cover price is below 0.
    val originalPrice = priceOnMebStore.coerceAtLeast(this.priceCover)
    val currentPrice = this.buyingPrice
    val promotionName = this.promotionName
    val books = this.books.orEmpty()
    val effectiveEndDate = this.effectiveEndDate
    val rating = this.rating
    val quotaMax = this.quotaMaxOrderSuccess

    // Each cell gets its own ObservableInt for the maximum and used quota counts.
    val quotaMaxOrderSuccess = ObservableInt(quotaMax)
    val quotaUsedOrderSuccess = ObservableInt(this.quotaUsedOrderSuccess)


    return PromotionBookCellItem(
        book = this,
        thumbnailUrl = promotionImageUrl,
        promotionName = promotionName,
        bookName = tag,
        authorName = author,
        originalPrice = originalPrice,
        price = currentPrice,
        benefitBooks = books,
        endDate = effectiveEndDate,
        countdownTime = countdownTime,
        rating = rating,
        isMultiColumn = hasPromotionBenefit,
        hasSubsPackage = hasQuota,
        maxOrderQuota = quotaMaxOrderSuccess,
        usedOrderQuota = quotaUsedOrderSuccess,
        isSelectable = shopCampaignVisible,
        initialCacheType = type
    )

}

fun List<PromotionBook>.mapToStorePromotionBookCellAdapterItem(
    countdownTime: ObservableField<Long>? = null,
    hasPromotionBenefit: Boolean = false,
    hasQuota: Boolean, shopCampaignVisible: Boolean = false, type: BookType = BookType.Default
): List<PromotionBookCellItem> {
    return this.map { it.mapToStorePromotionBookCellAdapterItem(countdownTime, hasPromotionBenefit, hasQuota, shopCampaignVisible, type) }
}
