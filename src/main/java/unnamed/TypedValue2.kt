package unnamed

/**
 * Pairs a ViewState2 with an optional payload, which defaults to null.
 */
class TypedValue2(
    val type: ViewState2,
    val value: Any? = null
)
