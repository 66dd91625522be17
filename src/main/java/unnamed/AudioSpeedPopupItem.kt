package unnamed

/**
 * One row of the playback-speed popup: its text ("1.5x") and the speed.
 */
data class AudioSpeedPopupItem(val text: String, val speed: Float) {
    /** The speed the row stands for (the value the popup hands on). */
    fun getValue(): Float = speed
}
