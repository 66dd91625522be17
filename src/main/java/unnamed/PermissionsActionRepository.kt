package unnamed

import android.app.Application
import android.content.Context

/** Keeps, per permission, whether it was asked for and not granted yet, in the app's preferences. */
class PermissionsActionRepository(application: Application) : PermissionsActionDataSource {
    private val prefs = application.getSharedPreferences("permissions_action", Context.MODE_PRIVATE)

    override fun onPermissionGranted(permission: String) {
        prefs.edit().remove(permission).apply()
    }

    override fun shouldShowRationale(permission: String): Boolean {
        if (prefs.getBoolean(permission, false)) return true
        prefs.edit().putBoolean(permission, true).apply()
        return false
    }
}
