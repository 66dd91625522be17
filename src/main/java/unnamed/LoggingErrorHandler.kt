/*
 * Sends the error message as both logger arguments, ignoring code and throwable.
 */
package unnamed

class LoggingErrorHandler(
    val logger: (String, String) -> Unit
) : (Int, String, Throwable?) -> Unit {
    override fun invoke(p1: Int, p2: String, p3: Throwable?) {
        logger(p2, p2)
    }
}
