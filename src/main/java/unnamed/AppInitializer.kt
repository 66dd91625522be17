package unnamed

/**
 * Brings back what the last user chose before the launcher shows: the saved language.
 */
class AppInitializer private constructor() {
    private var done = false

    fun init() {
        if (done) return
        done = true
        if (GlobalState.getCurrentUser() != null) {
            LocalizationHelper.setLanguage(ConnectivityInfo.getInstance().languageMode)
        }
    }

    companion object {
        private val instance = AppInitializer()

        @JvmStatic
        fun getInstance(): AppInitializer = instance
    }
}
