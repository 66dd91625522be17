package unnamed

/** A cloud move the server accepted. */
object CloudSuccess
