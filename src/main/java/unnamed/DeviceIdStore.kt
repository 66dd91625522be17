package unnamed

import android.content.Context

/**
 * Whether this device's id has been made and saved yet (DeviceIdProvider keeps it in "MyPrefs").
 */
object DeviceIdStore {
    @JvmStatic
    fun hasDeviceId(): Boolean = GlobalState.getAppContext()
        .getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("device_uuid", null) != null
}
