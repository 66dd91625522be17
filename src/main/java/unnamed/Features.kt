package unnamed

/** The app's optional features as the build sets them. */
class Features {
    /** The news feed shows only where the build turns news on. */
    fun isNewsFeedEnabled(): Boolean = AppConfig.newsEnabled

    companion object {
        val instance = Features()
    }
}
