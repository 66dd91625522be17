package unnamed

/**
 * One row of the sleep-timer popup: its text and the timer minutes it stands for.
 */
data class AudioItem(val title: String, val value: Int)
