package unnamed

import android.content.Intent
import android.provider.Settings

/** The device settings pages the app opens. */
enum class SettingsPage(val action: String) {
    /** Wi-Fi networks. */
    GC(Settings.ACTION_WIFI_SETTINGS),
}

/** Opens a device settings page from anywhere (a new task on the application context). */
object SystemSettings {
    @JvmStatic
    fun open(page: SettingsPage) {
        val context = GlobalVariables.getGlobalContext()
        context.startActivity(Intent(page.action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
