package unnamed

/**
 * Converts a stored integer code to a FontSize through FontSize.fromId.
 */
fun Int.fromCode(): FontSize = FontSize.fromId(this)
