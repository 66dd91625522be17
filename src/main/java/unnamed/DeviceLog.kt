package unnamed

import android.util.Log

/**
 * Crash and problem log of the device: exceptions go to the system log under the current user.
 */
object DeviceLog {
    private const val TAG = "DeviceLog"
    private var user: String = "-"

    @JvmStatic
    fun setUser(username: String, userId: String) {
        user = "$username/$userId"
    }

    @JvmStatic
    fun logException(message: String, error: Throwable) {
        Log.e(TAG, "[$user] $message", error)
    }
}
