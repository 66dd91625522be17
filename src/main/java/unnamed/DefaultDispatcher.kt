package unnamed

/**
 * The dispatcher named "Dispatchers.Default"; it cannot be closed.
 */
object DefaultDispatcher : SchedulerDispatcher() {
    /*
     * Dispatchers.IO, built on this instance. Its parallelism is read from the
     * "kotlinx.coroutines.io.parallelism" system property.
     */
    @Suppress("unused")
    internal val ioDispatcher: IoDispatcher =
        ParallelismLimitedDispatcher(
            this, SystemPropertyReader.getIntProperty(
                "kotlinx.coroutines.io.parallelism",
                atLeast(64, SystemPropertyReader.getAvailableProcessors())
            ), "Dispatchers.IO", 1
        )

    /**
     * This dispatcher is shared for the whole process, so closing it always throws.
     */
    override fun close(): Unit = throw UnsupportedOperationException("Dispatchers.Default cannot be closed")
    override fun toString(): String = "Dispatchers.Default"
}
