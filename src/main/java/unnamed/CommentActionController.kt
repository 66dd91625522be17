/*
 * Connects comment-list UI events to comment dialogs and to the CommentPresenter. The presenter
 * and fragment are set by attach and dropped by clearReferences, and every use goes through a safe
 * call. Before attach, or after clearing, presenter calls are skipped and dialogs receive a null
 * fragment manager. Reply and edit clicks open a WriteCommentDialog whose success callback
 * forwards the entered values to the presenter. Menu clicks build a popup from the item labels and
 * pick a presenter action by matching the chosen label text.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.belroto.meb.R
import com.belroto.meb.bookdetail.IBookDetailPresenter
import com.belroto.meb.dialog.writecommentdialog.WriteCommentDialog
import com.belroto.meb.store.bookdetail.CommentPresenter
import unnamed.CommentItemViewModel as CommentItem

class CommentActionController : CommentView {

    /**
     * Both references are nullable, so calls that arrive after clearReferences reach nothing
     * instead of touching a released fragment or presenter.
     */
    private var presenter: CommentPresenter? = null
    private var fragment: Fragment? = null

    fun clearReferences() {
        presenter = null
        fragment = null
    }

    fun attach(presenter: CommentPresenter?, fragment: Fragment?) {
        this.presenter = presenter
        this.fragment = fragment
    }

    override fun showMessage(message: String) {
    }

    override fun onSubscriptionClick(
        replyTo: CommentItem,
        dialogViewModel: WriteCommentViewModel
    ) {
        // The dialog's successful result is sent to submitReply, together with the comment being
        // replied to.
        val callback = object : WriteCommentCallback() {
            override fun onSuccess(
                title: String?,
                rating: Int,
                purchase: Int,
                content: String?,
                overRate: Boolean
            ) {
                presenter?.submitReply(
                    replyTo,
                    title,
                    rating,
                    purchase,
                    content,
                    overRate
                )
            }
            override fun onFailure(errorCode: Int, message: String?, t: Throwable?) {

            }
        }
        val dialog = WriteCommentDialog.newInstance()
        // The rating dialog is keyed by the target comment's id.
        dialog.showForRating(
            fragment?.fragmentManager,
            replyTo.commentId,
            dialogViewModel,
            callback
        )
    }

    /** A reply to a comment as the comment service hands it over: the dialog of its list row; a rating without text gets none. */
    fun showReplyDialog(replyTo: Comment, dialogViewModel: WriteCommentViewModel) {
        // The single Comment is mapped the same way list rows are, and only the first mapped row
        // is used. If that row is absent or is not a CommentItem, no dialog opens.
        val item = CommentsAndRatingsMapper.toCommentItems(listOf(replyTo), false).comments.firstOrNull() as? CommentItem ?: return
        onSubscriptionClick(item, dialogViewModel)
    }

    override fun onItemClick(
        editComment: SelectableListItem,
        dialogViewModel: WriteCommentViewModel
    ) {
        val callback = object : WriteCommentCallback() {
            override fun onSuccess(
                title: String?,
                rating: Int,
                purchase: Int,
                content: String?,
                overRate: Boolean
            ) {
                // Only the content and purchase values are saved, and the dialog's title and
                // rating are ignored; null content is saved as an empty string.
                presenter?.saveEditedComment(
                    editComment,
                    content ?: "",
                    purchase
                )
            }
            override fun onFailure(errorCode: Int, message: String?, t: Throwable?) {

            }
        }

        // Only a SpoilerContentItem provides html to prefill the dialog; any other item opens it
        // with null content.
        val item = if (editComment is SpoilerContentItem) editComment else null
        val dialog = WriteCommentDialog.newInstance()
        dialog.showForReply(
            fragment?.fragmentManager,
            editComment.getTitle(),
            -1,
            item?.html,
            dialogViewModel,
            callback
        )
    }

    override fun onItemMenuClick(
        view: View,
        comment: SelectableListItem,
        items: List<PopupItem>?
    ) {
        // Without a fragment context, for example before attach or after clearReferences, no popup
        // appears. A null items list gives a popup with no rows.
        fragment?.context?.let {
            ListPopupDialog.Builder<String>(it)
                .also { mBuilder ->
                    items?.forEach {
                        mBuilder.addItem(ListPopupDialog.ListItem(it.label))
                    }
                }.build().also { popup ->
                    popup.listener = (object : ListPopupDialog.ItemClickListener<String> {
                        override fun onItemClick(i: Int, selectedItem: String) {
                            // Actions are chosen by comparing the selected label with localized
                            // strings, so a PopupItem label must equal one of these strings
                            // exactly or the click does nothing. Hiding applies only to
                            // CommentItem rows, while reply and edit accept any
                            // SelectableListItem.
                            if (selectedItem == StringResources.getString(R.string.hide_comment)) {
                                if (comment is CommentItem) {
                                    presenter?.onClickHideComment(comment)
                                }
                            } else if (selectedItem == StringResources.getString(R.string.reply_comment)) {
                                presenter?.onCommentMenuClicked(comment)
                            } else if (selectedItem == StringResources.getString(R.string.edit_comment)) {
                                presenter?.onClickEditComment(comment)
                            }
                        }
                    })
                    // The popup is sized to its content and anchored at the clicked view.
                    popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                    popup.show(view)
                }
        }
    }
}
