package unnamed

/**
 * Posted on the event bus when the app comes to the foreground or leaves it.
 */
class ApplicationStateEvent(private val active: Boolean) {
    fun isActive(): Boolean = active
}
