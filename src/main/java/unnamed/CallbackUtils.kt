package unnamed

/** Registers a handler on the target that disposes the given handle on cancellation */
object CallbackUtils{
    /**
     * Disposes the handle when the target is cancelled, so the resource does not outlive the
     * operation.
     */
    fun attachCallback(target: CancelTarget<*>, handle: Disposable) {
        target.addHandler(DisposeOnCancelHandler(handle))
    }
}
