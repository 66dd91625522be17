/*
 * Shows a chosen comment in a modal dialog. showPickedComment converts a CommentItem through
 * PickedCommentMapper, passing on the rating flag. showPickedCommentView then binds that view
 * model and the book-info callback into the dialog_picked_comment layout, shows a title-less
 * dialog and sizes its window.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.belroto.meb.BR
import com.belroto.meb.R

fun showPickedComment(
    context: Context,
    inflater: LayoutInflater,
    parent: ViewGroup?,
    pickedComment: CommentItem,
    isShowRating: Boolean,
    onBookInfoClicked: () -> Unit
) {
    showPickedCommentView(context, inflater, parent, PickedCommentMapper.toPickedCommentDialogViewModel(pickedComment, isShowRating), onBookInfoClicked)
}

fun showPickedCommentView(
    context: Context,
    inflater: LayoutInflater,
    parent: ViewGroup?,
    viewModel: CommentRatingText,
    onBookInfoClicked: () -> Unit
) {
    // Inflated without attaching to parent, because setContentView below makes the dialog the
    // view's container.
    val binding: DialogPickedCommentBinding
            = DataBindingUtil
        .inflate(inflater, R.layout.dialog_picked_comment, parent, false)
    binding.setVariable(BR.item, viewModel)
    // The layout's presenter variable receives the bare lambda, not an object wrapping it.
    binding.setVariable(BR.presenter, onBookInfoClicked)

    val dialog = Dialog(context)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    // Touching outside does not close the dialog; the back key still follows Dialog's cancelable
    // setting.
    dialog.setCanceledOnTouchOutside(false)
    dialog.setCanceledOnTouchOutside(false)
    dialog.setContentView(binding.root)
    dialog.show()

    // Sized after show: the width comes from the dimension resource converted to Int, the height
    // wraps the content, and nothing is resized if there is no window.
    dialog.window?.setLayout(getDimen(R.dimen.dialog_picked_comment_content_width).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
}
