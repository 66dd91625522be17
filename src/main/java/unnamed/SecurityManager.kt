package unnamed

import android.content.Context

/**
 * The app's lock: whether a passcode is set (kept in the app's preferences) and whether the
 * reading session is active (the reader marks it inactive when it stops, so a set passcode is
 * asked for again).
 */
class SecurityManager private constructor() {

    class Settings {
        private val preferences
            get() = GlobalState.getAppContext().getSharedPreferences("security", Context.MODE_PRIVATE)

        var isSessionActive: Boolean = true
            private set

        fun setSessionActive(active: Boolean) {
            isSessionActive = active
        }

        fun isPasscodeSet(): Boolean = !preferences.getString("passcode", null).isNullOrEmpty()
    }

    private val settings = Settings()

    fun settings(): Settings = settings

    companion object {
        private val instance = SecurityManager()

        @JvmStatic
        fun instance(): SecurityManager = instance
    }
}
