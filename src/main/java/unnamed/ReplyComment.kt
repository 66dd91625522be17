package unnamed

import android.graphics.Typeface
import androidx.databinding.ObservableBoolean
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/** The book page's presenters name a reply row this way. */
typealias ReplyCommentItem = ReplyComment

/**
 * One reply under a comment of the book page: who wrote it and when, its text (which may hold a
 * spoiler block), and the menu its writer's role allows. commentId is the key of the comment it
 * replies to (a reply shares it with its comment); replyOrder is its place among the replies. The
 * dividers mark the first and the last reply of a thread.
 */
class ReplyComment(
    val commentId: String?,
    val role: CommentRole,
    val menuItems: List<ChoiceItem>,
    val replyOrder: Int,
    val token: String?,
    val userName: String?,
    val date: String,
    val isBuyer: Boolean,
    val isStickerOnly: Boolean,
    commentText: String?,
    val isDeleted: Boolean,
    val deleteReason: String?,
    topDivider: Boolean,
    bottomDivider: Boolean
) : ReplyCommentRow(commentText ?: "", role, userName, date, isDeleted, deleteReason) {

    var commentText: String? = commentText
        private set

    val topDivider = ObservableBoolean(topDivider)
    val bottomDivider = ObservableBoolean(bottomDivider)

    fun hasSpoiler(): Boolean = commentText?.contains(SPOILER_OPEN_TAG) == true

    /** After an edit: the new text replaces the shown one (a null text shows nothing). */
    fun updateText(message: String?) {
        commentText = message
        setHtml(message ?: "")
    }

    override fun getTitle(): String = commentText ?: ""

    override fun getLayoutId(): Int = R.layout.recyclerview_item_reply_comment

    // The content callback asks these of the text; a reply has no pages or fonts of its own and
    // keeps its own size.
    override fun onPageJump(page: Int) {
    }

    override fun onFontLink(src: String?) {
    }

    override fun setRelativeSize(size: Double, em: Boolean) {
    }

    override fun getTypeface(bold: Boolean, italic: Boolean): Typeface? = null

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is ReplyComment && item.commentId == commentId && item.replyOrder == replyOrder

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is ReplyComment && item.commentText == commentText && item.isDeleted == isDeleted
}
