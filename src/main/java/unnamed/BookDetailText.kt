/*
 * Turns view states, prices, promotion quotas and review results into display strings for the book
 * detail screen, reading text from string resources. Each function is a stateless formatter; the
 * buy button and quota texts pick one resource through a when chain, so the order of branches
 * decides which text wins.
 */
@file:JvmName("BookDetailText")

package unnamed

import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.mybook.model.AddBookReviewFailure
import unnamed.StringResources.formatDecimal
import unnamed.StringResources.getString
import unnamed.LocalizationHelper.getQuantityString

fun Int.savedPercentText(): String {
    return LocalizationHelper.getLocalizedString(R.string.book_detail_saved_percent, this)
}

fun ViewState3.getBuyButtonText(
    discountPrice: Double?,
    isFreeLimitTime: Boolean,
    isDiscounted: Boolean,
    isQuotaEnded: Boolean = false
): String {
    // Each view state maps to one label; only Empty and Error look at the price and promotion
    // flags.
    return when (this) {
        ViewState3.Idle -> UIUtils.getString(R.string.button_get_bundle_book)
        ViewState3.Success -> UIUtils.getString(R.string.open_text)
        ViewState3.Loading -> UIUtils.getString(R.string.restore_text)
        ViewState3.Refreshing -> UIUtils.getString(R.string.owned_text)
        ViewState3.Empty -> {
            // Check if this is a quota promotion that has ended
            when {
                // An ended quota outranks a discount, so it shows the quota-end text even when
                // isDiscounted is true.
                isQuotaEnded -> getString(R.string.promotion_quota_end_buy_text)
                // Discounted prices get one decimal place after the baht sign, while the plain buy
                // label below asks priceText for zero decimals.
                isDiscounted -> "฿${discountPrice?.let { formatDecimal(it, 1) }}"
                else -> "${getString(R.string.buy_label)} ${priceText(discountPrice, 0)}"
            }
        }
        ViewState3.Error -> {
            if (isFreeLimitTime) {
                UIUtils.getString(R.string.free_star_tab_label)
            } else {
                UIUtils.getString(R.string.free_tab_label)
            }
        }
        ViewState3.Retry -> UIUtils.getString(R.string.free_subscription)
    }
}

@JvmName("errorMessage")
fun BookReviewSubmitter.ReviewResult.getErrorMessage(): String {
    // Each result is first mapped to a resource id, and the id is resolved once at the end;
    // NotLoggedIn and an InvalidToken failure share the same message.
    val resId = when (this) {
        BookReviewSubmitter.ReviewResult.NotLoggedIn -> R.string.invalid_token
        BookReviewSubmitter.ReviewResult.EmptyReview -> R.string.error_comment_empty
        is BookReviewSubmitter.ReviewResult.ApiFailure -> when (failure) {
            AddBookReviewFailure.InvalidInput -> R.string.error_comment_invalid_input
            AddBookReviewFailure.InvalidToken -> R.string.invalid_token
            AddBookReviewFailure.BookNotFound -> R.string.error_comment_book_not_found
            AddBookReviewFailure.CreateCacheFailed -> R.string.error_comment_create_cache_failed
            AddBookReviewFailure.IsSpoiledInvalid -> R.string.error_comment_is_spoiled_invalid
            is AddBookReviewFailure.Network -> R.string.book_detail_error_network_error
            AddBookReviewFailure.Unknown -> R.string.error
        }
    }
    return getString(resId)
}

fun priceText(price: Double?, decimal: Int): String {
    return "${price?.let { formatDecimal(it, decimal) }} ${getString(R.string.baht_text)}"
}

fun promotionQuotaText(sold: Int, total: Int): String {
    // This check comes first, so a total of 0 with a non-negative sold count never reaches the
    // division.
    return if (sold >= total) {
        // Sale out
        getString(R.string.promotion_quota_sale_out)
    } else {
        // Integer division truncates: 4 sold of 5 gives 80 and the last-chance text, while 3 of 7
        // gives 42 and the selling-fast text.
        val percentage = (sold * 100) / total
        when {
            percentage >= 80 -> getString(R.string.promotion_quota_last_change)
            percentage >= 50 -> getString(R.string.promotion_quota_now_or_nerver)
            percentage >= 20 -> getString(R.string.promotion_quota_selling_fast)
            else -> getString(R.string.promotion_quota_limited_offer)
        }
    }
}

fun daysRemainingText(days: Int): String {
    // The plural form is chosen by the days count, which is also the quantity passed.
    return getQuantityString(R.plurals.promotion_days_remaining, days)
}

fun ratingText(ratingCount: Int?): String {
    // Null and zero both give the short no-rating text; 12 gives "12 " followed by the rating
    // label.
    return if (ratingCount != null && ratingCount != 0) {
        val rating = StringBuilder().append(ratingCount).append(" ")
            .append(getString(R.string.rating)).toString()
        rating
    } else {
        getString(R.string.no_rating_short)
    }
}
