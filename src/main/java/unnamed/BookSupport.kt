package unnamed

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.Toast
import com.belroto.meb.util.NetworkUtil

/**
 * Which book files the readers open (PDF packs .meb, EPUB .mpub, audio .mp3meb), the network
 * check, and the plain message dialogs and toasts the older screens show.
 */
object BookSupport {
    private val SUPPORTED_FILE_TYPES = setOf("meb", "mpub", "mp3meb")

    @JvmStatic
    fun isSupported(book: Book2): Boolean = isSupported(book.getFileType(), null)

    /** A sample's or book's file type the readers can open; [type] narrows nothing yet. */
    @JvmStatic
    fun isSupported(fileType: String?, type: String?): Boolean = fileType?.lowercase() in SUPPORTED_FILE_TYPES

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean = NetworkUtil.isNetworkAvailable

    @JvmStatic
    fun isOnline(context: Context?): Boolean = NetworkUtil.isNetworkAvailable

    @JvmStatic
    fun showMessage(message: String, context: Context?) = showAlert(null, message, context)

    @JvmStatic
    fun showAlert(message: String, context: Context?) = showAlert(null, message, context)

    @JvmStatic
    fun showError(title: String, message: String, context: Context?) = showAlert(title, message, context)

    @JvmStatic
    fun showWarning(message: String, context: Context?) = showAlert(null, message, context)

    /** A dialog with [title] (none when null), [message] and an OK button. */
    @JvmStatic
    fun showAlert(title: String?, message: String, context: Context?) {
        context ?: return
        AlertDialog.Builder(context).apply {
            title?.let { setTitle(it) }
            setMessage(message)
            setPositiveButton(android.R.string.ok, null)
        }.show()
    }

    /** A dialog with two buttons, each running its own action. */
    @JvmStatic
    fun showAlertDialog(
        title: String, message: String, context: Context?,
        positiveLabel: String, negativeLabel: String,
        onPositive: DialogInterface.OnClickListener, onNegative: DialogInterface.OnClickListener
    ) {
        context ?: return
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveLabel, onPositive)
            .setNegativeButton(negativeLabel, onNegative)
            .show()
    }

    @JvmStatic
    fun showToast(message: String, duration: Int, context: Context?) {
        context ?: return
        Toast.makeText(context, message, duration).show()
    }

    @JvmStatic
    fun showToast(message: String, context: Context?) = showToast(message, Toast.LENGTH_SHORT, context)
}
