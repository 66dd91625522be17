/*
 * Declares the dialog, progress, network and book actions a screen offers to shared code. Callers
 * can show alerts, confirmations and input prompts, open or restore a book, and check connectivity
 * without holding the screen itself. Implementations supply every member except the two-argument
 * showProgress, which forwards to the four-argument one.
 */
package unnamed

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.EditText

interface DialogHost {
    fun createAlertDialog(title: String?, message: String): AlertDialog
    fun createConfirmDialog(
        title: String,
        message: String,
        listener: DialogInterface.OnClickListener
    ): AlertDialog

    fun isDialogShowing(): Boolean
    /**
     * The callback may be null; when given, it receives a Boolean result.
     */
    fun confirmBookAction(book: Book2, callback: ((Boolean) -> Unit)?)

    /**
     * The context may be null.
     */
    fun initialize(context: Context?, isDownloaded: Boolean)

    fun showAlert(detail: CharSequence, title: String?)

    fun showAlertMessage(message: String)

    fun createInputDialog(
        title: String,
        message: String,
        editText: EditText,
        listener: DialogInterface.OnClickListener,
        cancelListener: DialogInterface.OnClickListener?
    ): AlertDialog

    fun showMessageDialog(
        message: CharSequence,
        title: String?,
        canCancel: Boolean,
        dialogOnTouch: Boolean
    )

    fun showMessageResId(resId: Int)

    fun isNetworkAvailable(): Boolean
    fun showProgress(title: String, message: String, indeterminate: Boolean, cancelable: Boolean)
    /** The store grid's form: an indeterminate progress that can't be cancelled. */
    fun showProgress(title: String, message: String) = showProgress(title, message, true, false)

    fun dismissProgress()
    fun dismissAll()

    /**
     * May return null, so callers check before using it.
     */
    fun getContext(): Context?

    /** Opens the owned book in the reader. */
    fun openBook(bookId: Int)

    /** Restores the book's purchase; the callback gets whether it succeeded. */
    fun restorePurchase(book: Book2, callback: (Boolean) -> Any?)
}
