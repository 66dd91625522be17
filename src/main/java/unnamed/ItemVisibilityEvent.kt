package unnamed

/**
 * A store row at position scrolled into or out of view.
 */
class ItemVisibilityEvent(val position: Int, val item: Any? = null)
