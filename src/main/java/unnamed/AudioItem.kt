package unnamed

/**
 * One row of the sleep-timer popup: its text and the timer minutes it stands for.
 */
data class AudioItem(val title: String, val minutes: Int) {
    /** The minutes the row stands for (the value the popup hands on). */
    fun getValue(): Int = minutes
}
