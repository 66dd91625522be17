/*
 * Drops all error details and just runs the no-argument callback.
 */
package unnamed

class ErrorRunnableCallback(private val callback: () -> Unit) : Function3<Int, String, Throwable?, Unit> {
    override fun invoke(p1: Int, p2: String, p3: Throwable?) {
        callback()
    }
}
