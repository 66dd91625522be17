package unnamed

/** The running time of an audio book, given in seconds, as DateFormatter's HH:MM:SS. */
object DurationFormatter {
    fun formatDuration(seconds: Int): String = DateFormatter.formatHms(seconds)
}
