/*
 * Adapts a three-argument error callback to a handler that receives only Empty2, dropping the
 * code, description and exception.
 */
package unnamed

class DefaultErrorCallback(
    private val handler: Function1<Empty2, kotlin.Unit>
) : Function3<Int, String, Throwable?, kotlin.Unit> {

    fun handleError(errorCode: Int, errorDescription: String, exception: Throwable?) {
        handler.invoke(Empty2)
    }

    override fun invoke(p1: Int, p2: String, p3: Throwable?): kotlin.Unit {
        handleError(p1, p2, p3)
        return kotlin.Unit
    }
}
