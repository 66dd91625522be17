package unnamed

/**
 * Holds a result together with the handler to notify on cancellation.
 */
class CompletedWithCancellation(
    @JvmField val result: Any?,
    @JvmField val onCancellation: ((cause: Throwable) -> Unit)?
) {
    /**
     * Only the result is printed, not the handler.
     */
    override fun toString(): String = "CompletedWithCancellation[$result]"
}
