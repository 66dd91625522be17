package unnamed

/**
 * A destination for log messages
 */
interface EventSink {

    /**
     * Ensure log messages are saved
     */
    fun flush()

    /**
     * Severity may be null; implementations must accept that.
     */
    fun log(
        tag: String,
        message: String,
        severity: String?
    )

    /**
     * Tidy up any resources used
     */
    fun close()
}
