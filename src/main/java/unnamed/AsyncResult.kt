/*
 * Wraps one value as an operation's outcome: a stored Failure means failure and anything else,
 * null included, means success.
 */
package unnamed

import java.io.Serializable

inline class AsyncResult<out T>(val value: Any?) : Serializable {

    val isSuccess: Boolean
        get() = value !is Failure

    val isFailure: Boolean
        get() = value is Failure

    fun exceptionOrNull(): Throwable? =
        when (value) {
            is Failure -> value.exception
            else -> null
        }

    companion object

    class Failure(val exception: Throwable) : Serializable {
        /**
         * Two Failures are equal exactly when their exceptions are equal.
         */
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }

}
