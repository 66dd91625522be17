package unnamed

// Holds a reference to a thread.
class ThreadHolder(@JvmField val thread: Thread) : ThreadTask() {
    /**
     * Always returns the thread given at construction.
     */
    override fun getThread(): Thread {
        return thread
    }
}
