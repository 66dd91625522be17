package unnamed

import androidx.fragment.app.FragmentManager

import com.belroto.meb.dialog.writecommentdialog.WriteCommentDialog
import com.belroto.meb.store.bookdetail.CommentBoxPresenter

/**
 * Opens the book detail screen's write-comment dialog. Holds the presenter and fragment manager only
 * between attach and clear; after clearing, no dialog is opened. A comment the dialog sent is then
 * shown at once through the presenter's submitComment.
 */
class PresenterManager {
    private var presenter: CommentBoxPresenter? = null
    private var fragmentManager: FragmentManager? = null

    fun attach(presenter: CommentBoxPresenter?, fragmentManager: FragmentManager?) {
        this.presenter = presenter
        this.fragmentManager = fragmentManager
    }

    fun clear() {
        presenter = null
        fragmentManager = null
    }

    /** The comment box hands its book id and publisher id, with the dialog's model. */
    fun onSelectionChanged(bookId: Int, publisherId: Int, dialogViewModel: WriteCommentViewModel) {
        val manager = fragmentManager ?: return
        WriteCommentDialog.newInstance().showDialog(manager, bookId, publisherId, dialogViewModel, object : WriteCommentCallback() {
            override fun onSuccess(commentKey: String?, commentId: Int, rating: Int, message: String?, result: Boolean) {
                // A rating without text is shown as a rating-only entry.
                if (result) presenter?.submitComment(bookId, message, 0, rating, null, message.isNullOrEmpty())
            }

            // The dialog shows its own error message.
            override fun onFailure(errorCode: Int, errorDescription: String?, error: Throwable?) {}
        })
    }
}
