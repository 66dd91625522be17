package unnamed

import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.Toast

/** Short user messages: alerts with an OK button, toasts, and the connectivity check that guards online actions. */
object AlertHelper {

    /** Whether the device has a network that reaches the internet. */
    @JvmStatic
    fun isConnected(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** A message the user acknowledges with OK. */
    @JvmStatic
    fun showMessage(message: String?, context: Context?) {
        context ?: return
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /** An alert that can't be cancelled by tapping outside it. */
    @JvmStatic
    fun showAlert(message: String?, context: Context?) {
        context ?: return
        AlertDialog.Builder(context)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /** A short toast. */
    @JvmStatic
    fun show(message: String?, context: Context?) {
        context ?: return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
