package unnamed

/** Posted when the app's first activity starts (true) and when its last one stops (false). */
class AppForegroundEvent(val isForeground: Boolean)
