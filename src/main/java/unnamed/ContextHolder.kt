/*
 * Keeps one EventLoop per thread.
 */
package unnamed

object ContextHolder {
    private val contextStore = ThreadLocal<EventLoop>()

    /**
     * Creates an EventLoop lazily and stores it for the thread, so after clearContext the next
     * call creates a new one.
     */
    fun getContext(): EventLoop {
        val context = contextStore.get()
        if (context == null) {
            val defaultContext = createEventLoop()
            contextStore.set(defaultContext)
            return defaultContext
        }
        return context
    }

    fun clearContext() {
        contextStore.set(null)
    }

    fun setContext(eventLoop: EventLoop) {
        contextStore.set(eventLoop)
    }
}
