package unnamed

import android.app.AlertDialog
import android.content.Context

object ToastUtils {
    /**
     * Shows the message in a dialog with an OK button.
     */
    @JvmStatic
    fun showAlertMessage(context: Context, message: String) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
