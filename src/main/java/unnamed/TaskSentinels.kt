package unnamed

object TaskSentinels {
    @JvmField
    val REMOVED_TASK: StringValue = StringValue("REMOVED_TASK")

    @JvmField
    val CLOSED_EMPTY: StringValue = StringValue("CLOSED_EMPTY")

    /**
     * Converts milliseconds to nanoseconds; values that are not positive give 0,
     * values that would overflow give [Long.MAX_VALUE].
     */
    @JvmStatic
    fun millisToNanos(millis: Long): Long {
        // Zero and negative waits both mean no wait.
        return if (millis <= 0L)
            0L
        else if (millis >= 9223372036854L)
            Long.MAX_VALUE
        else
            1000000L * millis
    }
}
