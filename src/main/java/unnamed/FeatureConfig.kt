package unnamed

/** Which optional parts of the app this build offers. */
class FeatureConfig private constructor() {
    /** Audiobooks are sold, kept on the shelf and played. */
    fun isAudioBookEnabled(): Boolean = true

    companion object {
        @JvmStatic
        val instance = FeatureConfig()
    }
}
