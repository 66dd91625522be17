package unnamed

/**
 * Pairs a MyShelfTab with an optional payload, which defaults to null.
 */
class TypedValue2(
    val type: MyShelfTab,
    val value: Any? = null
)
