package unnamed

/**
 * Interface for timing and sampling threads, with lifecycle hooks and a Runnable wrapper.
 */
interface ThreadMonitor {
    fun getTimeMillis(): Long

    fun onPause()

    fun onResume()

    fun onSample(thread: Any, time: Long)

    fun onStart()

    fun onStop()

    fun onThreadStart(thread: Thread)

    fun wrapRunnable(runnable: Runnable): Runnable
}
