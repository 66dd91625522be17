/*
 * Adapts an error handler to a message callback, passing on only the string.
 */
package unnamed

class ErrorMessageHandler(
    val messageCallback: (String) -> Unit
) : (Int, String, Throwable?) -> Unit {
    override fun invoke(p1: Int, p2: String, p3: Throwable?) {
        messageCallback(p2)
    }
}
