/*
 * Outcome of an execution: idle, a typed failure payload, or an error message.
 */
package unnamed

sealed class ExecutionResult {
    object Idle : ExecutionResult()
    class Failure<T : Any>(val failure: T) : ExecutionResult()
    class ErrorResult(val message: String) : ExecutionResult()
}
