package unnamed

import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.mybook.model.AddBookReviewFailure
import java.text.NumberFormat

/** The texts of the book detail and buy screens: prices, savings, and review errors. */
object BookDetailText {
    /** The price with the given decimals and the currency, e.g. "120 Baht". */
    @JvmStatic
    fun priceText(price: Double?, decimals: Int): String =
        ResourceHelper.formatPrice(price, decimals) + " " + ResourceHelper.getString(R.string.baht_text)

    @JvmStatic
    fun savedPercentText(percent: Int): String = ResourceHelper.getString(R.string.book_detail_saved_percent, percent)

    @JvmStatic
    fun formatNumber(number: Number): String = NumberFormat.getIntegerInstance().format(number)

    /** Why a review wasn't sent, as the write-comment dialog tells the user. */
    @JvmStatic
    fun errorMessage(error: BookReviewSubmitter.ReviewResult): String = when (error) {
        BookReviewSubmitter.ReviewResult.NotLoggedIn -> "Please log in to write a review."
        BookReviewSubmitter.ReviewResult.EmptyReview -> "Please give a rating or write a review."
        is BookReviewSubmitter.ReviewResult.ApiFailure -> when (val failure = error.failure) {
            is AddBookReviewFailure.Network -> failure.message
            AddBookReviewFailure.InvalidToken -> "Your session has expired. Please log in again."
            AddBookReviewFailure.BookNotFound -> "This book can't be found."
            else -> "Cannot send the review. Please try again."
        }
    }
}
