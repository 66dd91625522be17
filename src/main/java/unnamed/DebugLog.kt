package unnamed

/** Debug lines of the reader and theme code, through the app's log. */
object DebugLog {
    @JvmStatic
    fun log(message: String) = GlobalState.logDebug(message)

    @JvmStatic
    fun logDebug(message: String) = GlobalState.logDebug(message)
}
