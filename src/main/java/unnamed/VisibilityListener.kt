package unnamed

/** Told when a dialog goes out of sight (true, on pause) and comes back (false, on resume). */
fun interface VisibilityListener {
    fun onVisibilityChanged(hidden: Boolean)
}
