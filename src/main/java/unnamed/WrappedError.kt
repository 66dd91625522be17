/*
 * Error subclass that passes its message and cause, either of which may be null, straight to
 * Error.
 */
package unnamed

class WrappedError(message: String?, cause: Throwable?): Error(message, cause)
