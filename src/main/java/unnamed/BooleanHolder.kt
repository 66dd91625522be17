package unnamed

/**
 * Holder that stores only a boolean value.
 */
internal class BooleanHolder(
    val value: Boolean,
)
