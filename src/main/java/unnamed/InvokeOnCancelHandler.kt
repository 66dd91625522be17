package unnamed

/**
 * Passes the cancellation cause on to [handler].
 */
class InvokeOnCancelHandler(
    val handler: Function1<Throwable?, Unit>
) : BaseRecord() {
    /**
     * The cause is passed to the handler as it is, and it may be null.
     */
    override fun handleError(cause: Throwable?) {
        handler.invoke(cause)
    }

    override fun toString() = "InvokeOnCancel[${getSimpleClassName(handler)}@${identityHashHex(this)}]"
}
