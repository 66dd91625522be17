/*
 * List node that disposes the wrapped handle when cancellation is reported.
 */
package unnamed

class DisposeOnCancelHandler(private val handle: Disposable) : InternalListNode() {
    override fun invokeOnCancel(cause: Throwable?) {
        handle.dispose()
    }

    override fun toString() = "DisposeOnCancel[$handle]"
}
