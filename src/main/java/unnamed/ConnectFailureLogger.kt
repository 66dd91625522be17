/*
 * Logs a failed opt-key connection by prefixing the error message and passing it to the timing
 * log.
 */
package unnamed

object ConnectFailureLogger : Function1<String, Unit> {
    override fun invoke(errorMessage: String) {
        GlobalState.logTiming(
            "connectToUserGetMultipleOptkey onFail " + errorMessage,
        )
    }
}
