/*
 * Closed set of failure kinds that an API call can report.
 */
package unnamed

sealed class ApiError {
    class MethodFailure(api: String, method: String) : ApiError()
    class CodedError(code: Int, description: String) : ApiError()
    object Empty : ApiError()
    object Default : ApiError()
}
