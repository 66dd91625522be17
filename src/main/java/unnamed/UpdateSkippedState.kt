package unnamed

/** The state reported when a key/value update was not applied. */
object UpdateSkippedState
