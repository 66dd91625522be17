/*
 * Forwards only the description of a three-argument error report to a string callback.
 */
package unnamed

class ErrorReportCallback(private val callback: (String) -> Unit) : (Int, String, Throwable?) -> Unit {

    override fun invoke(p1: Int, errorDescription: String, p3: Throwable?) {
        callback(errorDescription)
    }
}
