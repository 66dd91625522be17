package unnamed

import android.content.Context
import android.net.ConnectivityManager

/**
 * Keeps whether the device is online; refresh reads it again from the system.
 */
class NetworkMonitor private constructor() {
    @Volatile
    var isOnline: Boolean = true
        private set

    @Suppress("DEPRECATION")
    fun refresh() {
        val manager = GlobalState.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        isOnline = manager?.activeNetworkInfo?.isConnected ?: false
    }

    companion object {
        private val instance = NetworkMonitor()

        @JvmStatic
        fun getInstance(): NetworkMonitor = instance
    }
}
