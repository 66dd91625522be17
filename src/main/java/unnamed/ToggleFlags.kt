package unnamed

/**
 * Two read-only flags, pui and fp, both false by default.
 */
class ToggleFlags(
    val pui: Boolean = false,
    val fp: Boolean = false
)
