/*
 * Adapts a three-argument error callback to a two-argument one; the throwable is not passed on.
 */
package unnamed

class ErrorReporter(private val callback: (Int, String) -> Unit) : (Int, String, Throwable?) -> Unit {
    override fun invoke(i: Int, errorDescription: String, e: Throwable?) {
        callback.invoke(i, errorDescription)
    }
}
