package unnamed

import android.graphics.Typeface
import androidx.databinding.ObservableBoolean
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * One reply of the full review screen: the key of the comment it answers, its own id, who wrote it
 * and when, its text and the menu its writer's role allows. highlighted marks the reply a link
 * pointed at (or the one just written).
 */
class ReplyCommentViewModel(
    val commentKey: String,
    val role: CommentRole,
    val menuItems: List<ListDialogItem>,
    val commentId: Int,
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
        item is ReplyCommentViewModel && item.commentKey == commentKey && item.commentId == commentId

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is ReplyCommentViewModel && item.commentText == commentText && item.isDeleted == isDeleted
}
