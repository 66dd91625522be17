/*
 * List item model for a picked book comment, shown in a compact cache layout or a see-all layout
 * with a tablet variant. Rating text and the rating drawable are worked out once, at construction.
 * Line limits lift when isShowCommentDialog is set. Observable booleans report whether the view
 * has scrolled and whether the comment text is cut off. Spoiler content comes from
 * SpoilerContentItem, and its text, size and rating callbacks are ignored here.
 */
package unnamed

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.view.ViewTreeObserver
import android.widget.ScrollView
import android.widget.TextView
import androidx.databinding.ObservableBoolean
import com.belroto.meb.R
import com.belroto.meb.util.ViewUtil
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

data class PickedCommentCacheItemViewModel(
    val isSeeAllLayout: Boolean = false,
    val showDetail: Boolean = true,
    val bookId: Int?=0,
    val bookTitle: String="",
    val authorName: String="",
    val bookThumbnailPath: String?="",
    val rattingScore: Double?=0.0, // Optional average rating
    val ratingCount: Int?=0,
    val comment_key: String = "",
    val maxLines: Int = if (DisplayUtils.isTablet(GlobalState.getAppContext()))4 else 3,
    val displayName: String? = "",
    val isShowCommentDialog: Boolean = false,
    override val commentText: String = "",
    val rating: Int = 0

) : SpoilerContentItem(commentText, 0), IBaseAdapterItemWithDiffCallback {

    /**
     * A null score gives the no_rating string. Otherwise the result is the score formatted with 2
     * passed to formatDouble, followed by the count and the rating label in parentheses.
     */
    val ratingText: String = rattingScore?.let {
        val averageScore =
            StringResources.formatDouble(it, 2)
        "$averageScore (" + ratingCount + " " + StringResources.getText(R.string.rating) + ")"
    } ?: LocalizationHelper.getLocalizedString(R.string.no_rating)
    /**
     * Built from the integer rating field, not from rattingScore.
     */
    val ratingBarImage: Drawable = DisplayUtils.getRatingDrawable(rating.toDouble())
 private val _isTextTruncated = ObservableBoolean(false)


    val isScrolledDown = ObservableBoolean(false)

    fun createScrollListener(scrollView: ScrollView): ViewTreeObserver.OnScrollChangedListener {
        return ViewTreeObserver.OnScrollChangedListener {
            val scrollY = scrollView.scrollY
            // A scroll past 2 px sets the flag, and returning to 0–2 px clears it.
            if (scrollY > 2) { // 2 pixels threshold
                isScrolledDown.set(true)
            } else {
                isScrolledDown.set(false)
            }
        }
    }

    fun getEffectiveMaxLines(): Int {
        // In the comment dialog the text is effectively unlimited, otherwise it is capped at
        // maxLines.
        return if (isShowCommentDialog) Integer.MAX_VALUE else maxLines
    }

    fun getCollapsedLines(): Int {
        // Dialog mode reports no collapsed lines.
        return if (isShowCommentDialog) 0 else maxLines
    }



    fun observeTruncation(textView: TextView): ObservableBoolean {
        // Checks after a 100 ms delay, giving the TextView time to lay out. The flag returned at
        // once may still be stale, so bindings must observe it. The check always uses maxLines,
        // not the effective limit.
        textView.postDelayed({
            _isTextTruncated.set(ViewUtil.isTextTruncated(textView, maxLines))
        }, 100)
        return _isTextTruncated
    }

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        // Items match on bookId alone, so edits to the other fields count as content changes.
        return item is PickedCommentCacheItemViewModel && item.bookId==bookId
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return (item is PickedCommentCacheItemViewModel &&
                this.bookId == item.bookId &&
                this.bookTitle == item.bookTitle &&
                this.authorName == item.authorName &&
                this.bookThumbnailPath == item.bookThumbnailPath &&
                this.ratingText ==item.ratingText)

    }

    override fun getLayoutId(): Int {
            return if (isSeeAllLayout) {
                if(DisplayUtils.isTablet(GlobalState.getAppContext()))
                    R.layout.recycler_item_see_all_picked_comment_tablet
                else
                    R.layout.recycler_item_see_all_picked_comment
            } else {
                R.layout.recycler_item_picked_comment_cache
            }

    }

    /**
     * Hands out the spoiler-processed comment from SpoilerContentItem for binding.
     */
    fun getSpannedComment(): ObservableValue<Spanned> = liveContent

    override fun getTypeface(isBold: Boolean, isItalic: Boolean): android.graphics.Typeface? {
        return null
    }

    override fun onTextChanged(text: String) {
        // no-op for picked comments
    }

    override fun onItemSizeChanged(size: Int) {
        // no-op for picked comments
    }

    override fun onRatingChanged(rating: Double, fromUser: Boolean) {
        // no-op for picked comments
    }
}
