/*
 * Adapts a three-argument error callback to a two-argument one by dropping the Throwable and
 * forwarding the code and message.
 */
package unnamed

class ErrorLogForwarder(
    private val callback: Function2<Int, String, Unit>,
) : Function3<Int, String, Throwable?, Unit> {
    override fun invoke(
        errorCode: Int,
        message: String,
        errorDetails: Throwable?,
    ) {
        callback.invoke(errorCode, message)
    }
}
