package unnamed

/** Runs the block only when the condition does not hold. */
inline fun runIfNot(condition: Boolean, block: () -> Unit) {
    if (!condition) block()
}
