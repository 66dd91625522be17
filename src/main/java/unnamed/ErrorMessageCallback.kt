/*
 * Adapts a three-argument error callback so the handler receives only the error description; the
 * code and exception are discarded.
 */
package unnamed

class ErrorMessageCallback(
    private val handler: Function1<String, kotlin.Unit>
) : Function3<Int, String, Throwable?, kotlin.Unit> {

    fun handleError(errorCode: Int, errorDescription: String, exception: Throwable?) {
        handler.invoke(errorDescription)
    }

    override fun invoke(p1: Int, p2: String, p3: Throwable?): kotlin.Unit {
        handleError(p1, p2, p3)
        return kotlin.Unit
    }
}
