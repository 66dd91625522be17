package unnamed

/**
 * Holds whether the user allows usage analytics (users.allow_google_analytics); events are sent
 * only while it is enabled.
 */
class AppAnalyticsManager private constructor() {
    @Volatile
    var isEnabled: Boolean = true
        private set

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    companion object {
        private val instance = AppAnalyticsManager()

        @JvmStatic
        fun getInstance(): AppAnalyticsManager = instance
    }
}
