/*
 * Sealed outcomes Start, Request, Finish and Error; their constructor arguments aren't stored.
 */
package unnamed

sealed class Outcome {
    object Start : Outcome()
    class Request(api: String, method: String) : Outcome()
    object Finish : Outcome()
    class Error(code: Int, description: String) : Outcome()
}
