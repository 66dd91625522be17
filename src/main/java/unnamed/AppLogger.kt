package unnamed

/** The app's log, by tag. */
object AppLogger {
    fun log(tag: String, message: String) = GlobalState.logWithTag(tag, message)
}
