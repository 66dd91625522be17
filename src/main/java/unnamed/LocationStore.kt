package unnamed

import android.content.Context

/**
 * Remembers the last location name saved for each user; check tells whether a location is the
 * one saved for that user.
 */
object LocationStore {
    private const val PREFS = "MyPrefs"
    private const val KEY_PREFIX = "location_"

    private fun prefs() = GlobalState.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    fun save(username: String, locationName: String) {
        prefs().edit().putString(KEY_PREFIX + username, locationName).apply()
    }

    @JvmStatic
    fun check(username: String?, location: String): Boolean {
        if (username == null) return false
        return prefs().getString(KEY_PREFIX + username, null) == location
    }
}
