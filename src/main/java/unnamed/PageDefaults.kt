package unnamed

/** Loaded before the first page view is built. */
object PageDefaults
