/*
 * Turns promotion books into cells for the promotion cache page. Every cell shares the same
 * countdown field, so one clock updates them all, and each cell gets its own quota counters.
 */
package unnamed

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * The promotion cache page's cells: each promotion book as a promotion cell sharing the page's
 * countdown clock, with its order quota, for the page's list category.
 */
@Suppress("UNUSED_PARAMETER")
fun List<PromotionBook>.mapToBookModels(countdownTime: ObservableField<Long>?, isMultiColumn: Boolean,
                                        condition: ListCategory): List<IBaseAdapterItemWithDiffCallback> =
    map { book ->
        val benefitPrice = book.books?.find(PromotionBookBenefit::isTypeOne)?.originalPriceBaht ?: 0.0
        // The struck original price is the larger of the first type-one benefit's original price
        // (0.0 when there is none) and the cover price. For example, a benefit of 120.0 and a
        // cover of 99.0 give 120.0. A missing name, author or thumbnail becomes an empty string.
        PromotionBookCellItem(
            book = book,
            thumbnailUrl = book.getFullThumbnailPathBaseOnScreenResolution(GlobalState.getAppContext()) ?: "",
            promotionName = book.promotionName,
            bookName = book.bookName ?: "",
            authorName = book.author ?: "",
            originalPrice = benefitPrice.coerceAtLeast(book.priceCover),
            price = book.buyingPrice,
            benefitBooks = book.books.orEmpty(),
            endDate = book.effectiveEndDate,
            countdownTime = countdownTime,
            rating = book.rating,
            isMultiColumn = isMultiColumn,
            hasSubsPackage = book.hasSubsPackage,
            maxOrderQuota = ObservableInt(book.quotaMaxOrderSuccess),
            usedOrderQuota = ObservableInt(book.quotaUsedOrderSuccess))
    }
