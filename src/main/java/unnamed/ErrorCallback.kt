/*
 * Abstract error handler that is itself a function from Throwable to Unit; subclasses supply
 * handleError.
 */
package unnamed

abstract class ErrorCallback: (Throwable) -> Unit {

    abstract fun handleError(error: Throwable)
}
