package unnamed

import android.text.Html

/**
 * A review of a book as MyBook.getBookReview gives it: its row id, the reviewer, the rating, the
 * review text, its date and whether it is marked as a spoiler. A review with a rating and no text
 * is a rating only.
 */
class TextFormatter(
    val commentId: Int,
    val userId: Int,
    val nickname: String,
    val rank: Int,
    val reviewText: String,
    val date: String,
    val isSpoil: Boolean
) {
    val isRatingOnly: Boolean
        get() = reviewText.isBlank()

    companion object {
        /**
         * A review typed as plain text in the HTML the server keeps: special characters escaped,
         * line breaks as <br>.
         */
        @JvmStatic
        fun format(text: String): String = Html.escapeHtml(text).replace("\n", "<br>")
    }
}
