/*
 * Puts the error description and the integer code into an ErrorState, drops the throwable, and
 * forwards the result.
 */
package unnamed

class ErrorDescriptionCallback(private val callback: (ErrorState) -> Unit) :
    Function3<Int, String, Throwable?, Unit> {
    override fun invoke(first: Int, errorDescription: String, third: Throwable?) {
        callback(ErrorState(errorDescription, first))
    }
}
